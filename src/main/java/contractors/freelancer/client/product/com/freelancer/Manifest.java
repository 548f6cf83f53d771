/*
 * Declares the cloud-to-device messaging permission name as a string constant.
 */
package contractors.freelancer.client.product.com.freelancer;

 public final class Manifest {
	public static final class permission {
		public static final java.lang.String C2D_MESSAGE="contractors.freelancer.client.product.com.connect.permission.C2D_MESSAGE";
	}
}
