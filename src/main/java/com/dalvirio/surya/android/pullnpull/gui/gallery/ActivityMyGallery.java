/*
 * Hosts the gallery's single detail fragment and ties the banner ad and the purchase check to the
 * activity lifecycle. On a first launch it clears the back stack and opens the newest item. On
 * Android 10 (API 29) or later, that is an ImageDetailFragment indexed into
 * MediaImage.queryImages. On older devices, it is a GalleryDetailFragment indexed into
 * FileUtils.listFiles. Each resume asks the shared PurchaseHelper about "remove_ads". The activity
 * also serves as the provider both fragments look up when they attach.
 */
package com.dalvirio.surya.android.pullnpull.gui.gallery;

import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.dalvirio.surya.android.pullnpull.R;

import app.ads2.BannerAdHolder;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import app.gallery.RegistrationState;
import app.gallery.RemoveAdsListener;
import app.gallery.TextFormatter;
import kotlin.jvm.internal.Intrinsics;
import app.purchase.MediaImage;
import app.purchase.PurchaseHelper;
import app.ui.FileUtils;

/**
 * Activity: MyGallery
 */
public class ActivityMyGallery extends AppCompatActivity implements GalleryDetailFragment.DetailListenerProvider, ImageDetailFragment.DetailHost
{
    /**
     * The adView inside may be null, so onPause and onDestroy only pause or destroy it when it has
     * been set.
     */
    public final BannerAdHolder adHolder = new BannerAdHolder();

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        final ActionBar actionbar = getSupportActionBar();
        if (null != actionbar)
        {
            actionbar.setDisplayHomeAsUpEnabled(true);
            actionbar.setHomeButtonEnabled(true);
            actionbar.setTitle(R.string.title_mygallery);
            // Clears the bar's background and elevation so it shows no fill and no shadow above
            // the pager.
            actionbar.setBackgroundDrawable(null);
            actionbar.setElevation(0f);
        }
        setContentView(R.layout.activity_mygallery);
        // Only on a fresh start: after recreation the fragment manager restores the existing
        // fragment, and adding another here would stack a second one in the same container.
        if (null == savedInstanceState)
        {
            getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
            final FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
            if (Build.VERSION_CODES.Q <= Build.VERSION.SDK_INT)
            {
                // Start at the latest image.
                final int index = MediaImage.queryImages(getApplicationContext()).size() - 1;
                // The argument key is the literal "position", the same string
                // GalleryDetailFragment.KEY_POSITION holds.
                final ImageDetailFragment fragment = new ImageDetailFragment();
                final Bundle bundle = new Bundle();
                bundle.putInt("position", index);
                fragment.setArguments(bundle);
                transaction.add(R.id.fragmentContainer, fragment, "FragmentMyGalleryDetailAfter10");
            }
            else
            {
                // Last index of the file list; an empty list gives -1, which GalleryDetailFragment
                // shows as the title "0 / 0" because updatePageTitle prints 1 + position.
                final int index = FileUtils.listFiles().size() - 1;
                final GalleryDetailFragment fragment = new GalleryDetailFragment();
                final Bundle bundle = new Bundle();
                bundle.putInt(GalleryDetailFragment.KEY_POSITION, index);
                fragment.setArguments(bundle);
                transaction.add(R.id.fragmentContainer, fragment, GalleryDetailFragment.FRAGMENT_TAG);
            }
            transaction.commit();
        }
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture)
    {
        super.onPointerCaptureChanged(hasCapture);
    }

    @Override
    public void onDestroy()
    {
        if (null != this.adHolder.adView)
        {
            this.adHolder.adView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        if (item.getItemId() == android.R.id.home)
        {
            // The Up arrow is handled exactly like a Back press.
            onBackPressed();
            return true;
        }
        else
        {
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onPause()
    {
        if (null != this.adHolder.adView)
        {
            this.adHolder.adView.pause();
        }
        super.onPause();
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // Creates the shared PurchaseHelper lazily when nothing else has done so yet.
        if (null == PurchaseHelper.instance)
        {
            PurchaseHelper.instance = new PurchaseHelper();
        }
        final PurchaseHelper settings = PurchaseHelper.instance;
        Intrinsics.checkNotNull(settings);
        // Checked on every resume, with this activity passed into the RemoveAdsListener that
        // receives the result.
        settings.checkPurchase(
            "remove_ads",
            new RemoveAdsListener(this)
        );
    }

    @Override
    public ImageDetailFragment.DetailBar getDetailBar()
    {
        return RegistrationState.INSTANCE;
    }

    @Override
    public GalleryDetailFragment.DetailListener getDetailListener()
    {
        // GalleryDetailFragment.onAttach casts this value to TextFormatter, so it has to stay a
        // TextFormatter instance.
        return TextFormatter.INSTANCE;
    }
}
