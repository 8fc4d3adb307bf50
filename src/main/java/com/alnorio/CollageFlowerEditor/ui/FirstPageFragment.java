/*
 * Runs the start screen: six tiles, an underlined privacy link and a preloaded interstitial ad.
 * Some tile taps in onClick swap in another screen through the host activity. Others record the
 * wanted editor in chosenEditor and pass a permission key to the activity. A picked image later
 * arrives in onActivityResult, from the album picker (request 2000) or from request 1, and its
 * path opens the editor chosen earlier. The host must be MainActivity, because the action bar and
 * menu are set up through casts.
 */
package com.alnorio.CollageFlowerEditor.ui;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.darsh.multipleimageselect.activities.AlbumSelectActivity;
import com.darsh.multipleimageselect.models.Image;
import com.alnorio.CollageFlowerEditor.R;
import com.alnorio.CollageFlowerEditor.baseclass.BaseActivity;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;

public class FirstPageFragment extends Fragment {
    /**
     * Set by the two gallery openers. A picker result is acted on only while this is true, so a
     * result that follows openGallery opens no editor.
     */
    private boolean galleryOpenedForSingleImage;
    /**
     * 0 means no editor chosen, 1 opens InstaBlur and 2 opens InstaShape once an image arrives.
     * Collage and more leave it untouched, so it keeps any earlier choice.
     */
    int chosenEditor=0;
    String imagePath;
    @Bind(R.id.camera) LinearLayout camera;
    @Bind(R.id.gallery) LinearLayout gallery;
    @Bind(R.id.collage) LinearLayout collage;
    @Bind(R.id.shape) LinearLayout shape;
    @Bind(R.id.rate) LinearLayout rate;
    @Bind(R.id.more) LinearLayout more;
    String rateUrl="https://play.google.com/store/apps/details?id=com.alnorio.CollageFlowerEditor";
    /**
     * Each onCreateView replaces it with a newly loaded one.
     */
    InterstitialAd interstitial;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
      View view = inflater.inflate(R.layout.firstfrag, container, false);
      ButterKnife.bind(this, view);
        ((MainActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        ((MainActivity) getActivity()).getSupportActionBar().setTitle(R.string.app_name);
        ((MainActivity) getActivity()).showHideMenuMore(true);
        ((MainActivity) getActivity()).showHideMenuDone(false);

       // A new ad is requested on every view creation, so the rate tile can show it if loading has
       // finished by then.
       interstitial = new InterstitialAd(getActivity());
        interstitial.setAdUnitId(getResources().getString(R.string.add_id_intra));
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitial.loadAd(adRequest);

        TextView pri=(TextView)view.findViewById(R.id.privacy);
        String underlinedpri = "<u>Privacy Policy</u>";
        pri.setText(Html.fromHtml(underlinedpri));
        pri.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Uri webpage = Uri.parse("https://policy-site.example/app-privacy-policy/");
                Intent intent = new Intent(Intent.ACTION_VIEW, webpage);
                // resolveActivity returns null when no app can open the page. In that case the tap
                // does nothing, rather than failing in startActivity.
                if (intent.resolveActivity(getActivity().getPackageManager()) != null) {
                    startActivity(intent);
                }
            }
        });


          return view;
    }

    /**
     * Called through the binder's debounced listeners with one of the six tiles. The switch picks
     * the action by the tile's id.
     */
    @OnClick({R.id.gallery, R.id.camera, R.id.collage, R.id.shape, R.id.rate, R.id.more}) protected void onClick(View view) {
        switch (view.getId()) {
            // Gallery and camera both choose editor 1 and differ only in the permission key sent
            // to the activity. Shape uses the gallery key with editor 2.
            case R.id.gallery:
                chosenEditor=1;
                ((MainActivity)getActivity()).checkPermission("GALLERY_FOR_SINGLE_IMAGE");
                break;
            case R.id.camera:
                chosenEditor=1;
                ((MainActivity)getActivity()).checkPermission("CAMERA");
                break;
            case R.id.collage:
                // No arguments are put in the bundle, and the current fragment's class name is
                // passed alongside the target's.
                Bundle bundle=new Bundle();
                ((BaseActivity) getActivity()).replaceFragment(LayoutFragmentPager.class.getName(),getClass().getName(),bundle);

                break;
            case R.id.shape:
                chosenEditor=2;
                ((MainActivity)getActivity()).checkPermission("GALLERY_FOR_SINGLE_IMAGE");
                break;
            case R.id.more:
                Bundle bundle1=new Bundle();
                ((BaseActivity) getActivity()).replaceFragment(BlendCollageFragment.class.getName(),getClass().getName(),bundle1);

                break;
            case R.id.rate:
                // The ad is shown only if it has loaded. The rating page is opened either way,
                // straight afterwards.
                if (interstitial.isLoaded()) {
                    interstitial.show();
                }
                Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(rateUrl));
                startActivity(i);

                break;

        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 2000 is the album picker started with a limit of 1. Exactly one image must come
        // back before its path is used.
        if (requestCode == 2000 && resultCode == Activity.RESULT_OK && data != null) {
            ArrayList<Image> images = data.getParcelableArrayListExtra("images");
            if(galleryOpenedForSingleImage){
                if (images.size() == 1) {
                    // We have image
                    imagePath=images.get(0).path;
                    // With chosenEditor still 0, neither branch runs, so the path is stored but no
                    // screen opens.
                    if(chosenEditor==1) {
                        Bundle bundle = new Bundle();
                        bundle.putString("path", imagePath);
                        ((BaseActivity) getActivity()).replaceFragment(InstaBlur.class.getName(), getClass().getName(), bundle);
                    }
                    else if(chosenEditor==2){
                        Bundle bundle = new Bundle();
                        bundle.putString("path", imagePath);
                        ((BaseActivity) getActivity()).replaceFragment(InstaShape.class.getName(), getClass().getName(), bundle);
                    }
                }
            }
        }
        else if(resultCode == Activity.RESULT_OK &&  requestCode == 1){
            String image = data.getStringExtra("RESULT_IMAGE_PATH");
            if (data.getAction().equals("ACTION_IMAGE")) {
                imagePath=image;
                if(chosenEditor==1) {
                    Bundle bundle = new Bundle();
                    bundle.putString("path", imagePath);
                    ((BaseActivity) getActivity()).replaceFragment(InstaBlur.class.getName(), getClass().getName(), bundle);
                }
                else if(chosenEditor==2){
                    Bundle bundle = new Bundle();
                    bundle.putString("path", imagePath);
                    ((BaseActivity) getActivity()).replaceFragment(InstaShape.class.getName(), getClass().getName(), bundle);
                }
            }
        }
    }
    public void openGallery() {
        galleryOpenedForSingleImage = false;
        Intent intent = new Intent(getActivity(), AlbumSelectActivity.class);
        // A limit of 1 caps the picker at one selection, which matches the size check in
        // onActivityResult.
        intent.putExtra("limit", 1);
        startActivityForResult(intent, 2000);
    }

    public void openGalleryForSingleImage() {
        galleryOpenedForSingleImage = true;
        Intent intent = new Intent(getActivity(), AlbumSelectActivity.class);
        intent.putExtra("limit", 1);
        startActivityForResult(intent, 2000);
    }

    @Override
    public void onDestroyView() {
        ((MainActivity) getActivity()).showHideMenuAddAndDone(false);
        super.onDestroyView();
    }

}
