package contractors.freelancer.client.product.com.freelancer;

/**
 * Endpoint addresses not kept in URLs.
 */
public class Config {
    public static String URL_CANCEllED_MILESTONES = "https://www.backend.example/contractors/php_web_service/public_html/index.php/cancelled_milestone";
}
