package contractors.freelancer.client.product.com.freelancer;

/**
 * One suspended (by the hirer) project row.
 */
class SuspendProjectsClass extends AllPublishedProjectsClass {
}
