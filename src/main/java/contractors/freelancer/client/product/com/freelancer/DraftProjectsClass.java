package contractors.freelancer.client.product.com.freelancer;

/**
 * One draft project row.
 */
class DraftProjectsClass extends AllPublishedProjectsClass {
}
