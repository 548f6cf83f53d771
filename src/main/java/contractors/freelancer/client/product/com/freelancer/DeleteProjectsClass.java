package contractors.freelancer.client.product.com.freelancer;

/**
 * One deleted project row.
 */
class DeleteProjectsClass extends AllPublishedProjectsClass {
}
