/*
 * Declares only abstract hooks and holds no shared state, so each page keeps its own URLs, folders
 * and title. The host can call the setters in any order before DoRefresh(), and OnBackpress()
 * returning false leaves the back key to the host.
 */
package com.unity3d.player.uifragments;

import android.app.Fragment;

/**
 * Base of the guide screen's pages. The host passes in the page's URLs and folders before it is
 * shown, asks it to refresh, and offers it the back key first.
 */
public abstract class BaseFragment extends Fragment {

    public abstract void DoRefresh();

    /**
     * Returns true when the page used the back key itself.
     */
    public abstract boolean OnBackpress();

    public abstract void SetDescriptionsUrl(String descriptionsUrl);

    public abstract void SetGuideIconUrl(String iconUrl);

    public abstract void SetGuideConfigFolder(String folder);

    public abstract void SetGuideConfigAssetsFolder(String assetsFolder);

    public abstract void SetUrl(String url);

    /**
     * Each page supplies its own title string, with no default in this class.
     */
    public abstract String GetTitle();
}
