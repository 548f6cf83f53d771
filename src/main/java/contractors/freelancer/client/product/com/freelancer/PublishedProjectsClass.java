package contractors.freelancer.client.product.com.freelancer;

/**
 * One published project row.
 */
class PublishedProjectsClass extends AllPublishedProjectsClass {
}
