package contractors.freelancer.client.product.com.freelancer;

/**
 * One suspended project row.
 */
class SuspendedProjectsClass extends AllPublishedProjectsClass {
}
