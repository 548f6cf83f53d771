package contractors.freelancer.client.product.com.freelancer;

/**
 * View callback of the assigned work adapters.
 */
public interface MyCustomClickListener15 {
    void onViewButtonClickOpenProduct(AssignedWorkClass work);
}
