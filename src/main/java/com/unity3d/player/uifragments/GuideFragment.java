/*
 * Lists guide entries from ContentLoader in a grid sized by UnityGuideApplication's column
 * settings. Tapping an entry prefixes its file path with the assets folder and opens it. https and
 * market addresses go to an external viewer, and anything else goes to UnityPdfViewActivity with
 * the title and an optional password. Each tap also posts a ShowAdmobBigEvent(false) on the
 * EventBus.
 */
package com.unity3d.player.uifragments;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.unity3d.player.UnityApplication;
import com.unity3d.player.UnityGuideApplication;
import com.unity3d.player.UnityPdfViewActivity;
import com.unity3d.player.adaper.ListAdapter;
import com.unity3d.player.content.ContentItem;
import com.unity3d.player.content.ContentLoader;
import com.unity3d.player.events.ShowAdmobBigEvent;

import org.greenrobot.eventbus.EventBus;

import unity.template.R;

public class GuideFragment extends BaseFragment implements AdapterView.OnItemClickListener{

    /**
     * Prefix joined to each item's filePath on click. It starts empty, so paths are used as-is
     * until SetGuideConfigAssetsFolder runs.
     */
    private String mGuideConfigAssetsPath = "";
    /**
     * Stored by SetGuideConfigFolder and not read elsewhere in this class.
     */
    private String mGuideConfigFolder = "";
    private GridView mView;
    public String mUrl;

    String gbaFileName;

    private ListAdapter listAdapter;
    private DisplayImageOptions options;
    private ImageLoader imageLoader = ImageLoader.getInstance();

    @Override
    public void DoRefresh() {

    }

    @Override
    public boolean OnBackpress() {

        return false;
    }

    @Override
    public void SetDescriptionsUrl(String descriptionsUrl) {

    }

    @Override
    public void SetGuideIconUrl(String iconUrl) {

    }

    @Override
    public void SetGuideConfigFolder(String folder) {
        mGuideConfigFolder = folder;
    }

    @Override
    public void SetGuideConfigAssetsFolder(String assetsFolder) {
        mGuideConfigAssetsPath = assetsFolder;
    }

    @Override
    public void SetUrl(String url) {
        mUrl = url;
    }

    @Override
    public String GetTitle() {
        // Reads resources through getActivity(), so the fragment must be attached when the title
        // is asked for.
        return getActivity().getResources().getString(R.string.app_name);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {


        View view = inflater.inflate(R.layout.fragment_main, null);

        mView = view.findViewById(R.id.main_grid_view);

        // The adapter is built from ContentLoader's current list, so content must be loaded before
        // this view is created.
        listAdapter = new ListAdapter(getActivity(), ContentLoader.GetInstance().GetContents());
        mView.setAdapter(listAdapter);

        // The first visible position is read before the columns change and reapplied after the
        // refresh, to keep the grid's scroll place.
        int index = mView.getFirstVisiblePosition();
        // Column count and width come from static application fields, so they must be set before
        // this view is built.
        mView.setNumColumns(UnityGuideApplication.columnsCount);
        mView.setColumnWidth(UnityGuideApplication.itemWidth);
        listAdapter.notifyDataSetChanged();
        mView.setSelection(index);
        mView.setOnItemClickListener(this);

        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Logs a timestamp only when the application reports debug mode.
        if ((((UnityApplication)getActivity().getApplicationContext()).IsDebug()))
            Log.d("UnityGuideApplication","Time4: "+System.currentTimeMillis());

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ContentItem item = (ContentItem) listAdapter.getItem(position);
        // A null item is ignored, and then no activity starts and no event is posted.
        if (item != null) {
            // For example, an assets folder "guides/" and a filePath "a.pdf" give "guides/a.pdf",
            // which goes to the PDF viewer.
            StartActivity(mGuideConfigAssetsPath + item.filePath, item.title, item.pwd);

            // Posted after the activity start, which has already caught its own failures, so the
            // event is sent even if the start failed.
            EventBus.getDefault().post(new ShowAdmobBigEvent(false));
        }
    }


    public void StartActivity(String url, String fileName, String pwd) {
        try
        {
            Intent intent = new Intent();
            if (url.startsWith("https://") || url.startsWith("market://")) {
                intent.setAction(Intent.ACTION_VIEW);
                Uri content_url = Uri.parse(url);
                intent.setData(content_url);
            }
            else {
                intent.setClass(getActivity(), UnityPdfViewActivity.class);
                intent.putExtra("imageUri", url);
                intent.putExtra("title", fileName);
                if (pwd != null) {
                    // The password extra is added only when non-null, so the viewer sees no "pwd"
                    // key for unprotected files.
                    intent.putExtra("pwd", pwd);
                }
            }
            startActivity(intent);
        }catch(Exception ex)
        {
            // Any failure, such as no activity matching the view intent, is printed and swallowed,
            // so a tap never crashes the fragment.
            ex.printStackTrace();
        }
    }
}
