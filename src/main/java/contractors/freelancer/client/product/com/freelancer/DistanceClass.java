package contractors.freelancer.client.product.com.freelancer;

/**
 * One distance matrix result: duration and distance as numbers.
 */
class DistanceClass {
    public double min;
    public double distance;
}
