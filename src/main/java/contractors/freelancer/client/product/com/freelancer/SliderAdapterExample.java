package contractors.freelancer.client.product.com.freelancer;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.smarteist.autoimageslider.SliderViewAdapter;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * Slider pages of a property post: one page per photo url.
 */
public class SliderAdapterExample extends SliderViewAdapter<SliderAdapterExample.SliderAdapterVH> {
    private final Context context;
    private final ArrayList<PostCreatedClass> photos;

    public SliderAdapterExample(Context context, ArrayList<PostCreatedClass> photos) {
        this.context = context;
        this.photos = photos;
    }

    @Override
    public SliderAdapterVH onCreateViewHolder(ViewGroup parent) {
        return new SliderAdapterVH(LayoutInflater.from(context).inflate(R.layout.slider_adapter_example, parent, false));
    }

    @Override
    public void onBindViewHolder(SliderAdapterVH viewHolder, int position) {
        Picasso.with(AppController.getAppContext()).load(photos.get(position).getUrl()).fit().into(viewHolder.imageView);
    }

    @Override
    public int getCount() {
        return photos.size();
    }

    /**
     * The image of one page.
     */
    static class SliderAdapterVH extends SliderViewAdapter.ViewHolder {
        final ImageView imageView;

        SliderAdapterVH(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.slider_image);
        }
    }
}
