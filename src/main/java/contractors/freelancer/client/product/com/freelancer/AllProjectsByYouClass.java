package contractors.freelancer.client.product.com.freelancer;

/**
 * One project posted by the current user, with its state in status.
 */
class AllProjectsByYouClass extends AllPublishedProjectsClass {
}
