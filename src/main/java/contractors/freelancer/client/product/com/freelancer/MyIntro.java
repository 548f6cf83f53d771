package contractors.freelancer.client.product.com.freelancer;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * First-run intro: one AppIntroSampleSlider page per slide (hire, work, sell and buy, jobs). It
 * moves on every 3 s; the last slide's timer, Skip or Done opens the role picker UserDetailsUI and
 * closes the intro.
 */
public class MyIntro extends AppCompatActivity {
    final int[] slides = {R.layout.intro_hire, R.layout.intro_work, R.layout.intro_sell, R.layout.intro_jobs};
    ViewPager viewPager;
    Handler handler = new Handler();
    Runnable next = new Runnable() {
        @Override
        public void run() {
            if (viewPager.getCurrentItem() < slides.length - 1) {
                viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
                handler.postDelayed(this, 3000);
            } else {
                openRolePicker();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_intro);
        viewPager = (ViewPager) findViewById(R.id.pager);
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return AppIntroSampleSlider.newInstance(slides[position]);
            }

            @Override
            public int getCount() {
                return slides.length;
            }
        });
        View.OnClickListener end = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openRolePicker();
            }
        };
        findViewById(R.id.skip).setOnClickListener(end);
        findViewById(R.id.done).setOnClickListener(end);
        handler.postDelayed(next, 3000);
    }

    private void openRolePicker() {
        handler.removeCallbacks(next);
        startActivity(new Intent(MyIntro.this, UserDetailsUI.class));
        finish();
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacks(next);
        super.onDestroy();
    }
}
