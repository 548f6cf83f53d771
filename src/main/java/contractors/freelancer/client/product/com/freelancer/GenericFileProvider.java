/*
 * Subclasses the AndroidX FileProvider unchanged, adding no behavior of its own.
 */
package contractors.freelancer.client.product.com.freelancer;

import androidx.core.content.FileProvider;

public class GenericFileProvider extends FileProvider {
}
