/*
 * Drives the navigation drawer: it builds its view once in onCreate, wires each menu row to one
 * click handler, and turns clicks into MenuEvent posts on the shared bus. Home and discover clicks
 * also move the highlight through selectMenu, which marks the container child whose tag matches
 * the title. The profile row opens either the profile page or the login screen, depending on
 * whether a stored user name exists. setProfile and showLoggedOut update the header name and
 * picture, and onResume and onPause bracket the page for analytics timing.
 */
package com.lansarix.playlet.ui.drawer;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lansarix.playlet.R;
import com.lansarix.playlet.event.BusHolder;
import com.lansarix.playlet.event.MenuEvent;
import com.lansarix.playlet.ui.LoginActivity;
import com.lansarix.playlet.ui.ProfilePageActivity;
import com.lansarix.playlet.ui.model.RequestManager;
import com.lansarix.playlet.util.StringUtil;
import com.lansarix.playlet.widget.CropTransformation;
import com.lansarix.playlet.widget.PlayletApplication;
import com.squareup.otto.Produce;
import com.squareup.picasso.Picasso;
import com.umeng.analytics.MobclickAgent;

/**
 * Menu content
 */
public class DrawerMenuFragment extends Fragment implements View.OnClickListener {

    private ListView menuList;
    /**
     * Built in onCreate and returned unchanged by every onCreateView call, so the view fields
     * below can be used as soon as onCreate has run.
     */
    private View rootView;
    /**
     * Parent of the menu rows; selectMenu scans its direct children and compares their tags with a
     * menu title.
     */
    private LinearLayout menuContainer;
    private RelativeLayout homeMenu;
    private RelativeLayout discoverMenu;
    private RelativeLayout rankingMenu;
    private RelativeLayout masterMenu;
    private RelativeLayout settingsMenu;
    private RelativeLayout feedbackMenu;
    private RelativeLayout profileMenu;

    private ImageView profileImage;
    private TextView profileName;

    private String[] menuTitles;
    private int selectedIndex;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The view has to exist before initViews runs, because every row and header lookup goes
        // through rootView.
        rootView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_drawer, null);
        initViews();
    }

    private void initViews() {
        menuContainer = (LinearLayout) rootView.findViewById(R.id.menu_container);
        // Every row shares this fragment as its listener, and onClick tells the rows apart by
        // reference.
        homeMenu = (RelativeLayout) rootView.findViewById(R.id.menu_home);
        homeMenu.setOnClickListener(this);
        rankingMenu = (RelativeLayout) rootView.findViewById(R.id.menu_ranking);
        rankingMenu.setOnClickListener(this);
        discoverMenu = (RelativeLayout) rootView.findViewById(R.id.menu_discover);
        discoverMenu.setOnClickListener(this);
        masterMenu = (RelativeLayout) rootView.findViewById(R.id.menu_master);
        masterMenu.setOnClickListener(this);
        settingsMenu = (RelativeLayout) rootView.findViewById(R.id.menu_settings);
        settingsMenu.setOnClickListener(this);
        feedbackMenu = (RelativeLayout) rootView.findViewById(R.id.menu_feedback);
        feedbackMenu.setOnClickListener(this);
        profileMenu = (RelativeLayout) rootView.findViewById(R.id.menu_profile_area);
        profileMenu.setOnClickListener(this);

        profileImage = (ImageView) rootView.findViewById(R.id.drawer_profile_img);
        profileName = (TextView) rootView.findViewById(R.id.drawer_profile_name);
        // The home row starts highlighted; its tag must equal the drawer_home string for
        // selectMenu to match it.
        selectMenu(getString(R.string.drawer_home));

        /**
         * Load crop image
         */
        Picasso.with(getActivity())
                .load(R.drawable.ic_profile_default)
                .placeholder(R.drawable.crop_profile_small)
                .error(R.drawable.crop_profile_small)
                .transform(new CropTransformation(
                        0,
                        0,
                        PlayletApplication.getAppResources().getDimension(R.dimen.p_drawer_profile_size)))
                .into(profileImage);
    }

    /**
     * Hands back the view built in onCreate; the inflater and container are not used.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Starts the analytics page timer under this fragment's name. onPause ends it with the
        // same name, so the two strings must stay identical.
        MobclickAgent.onPageStart("DrawerMenuFragment");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("DrawerMenuFragment");
    }

    /**
     * Wraps a menu title in a new MenuEvent; postMenuEvent uses it for every post.
     */
    @Produce
    public static MenuEvent createMenuEvent(String title) {
        return new MenuEvent(title);
    }

    @Override
    public void onClick(View v) {
        // Only home and discover change the highlight. Ranking, master, settings and feedback post
        // their event and leave the current selection as it is.
        if (v == homeMenu) {
            selectMenu(getString(R.string.drawer_home));
            postMenuEvent(getString(R.string.drawer_home));
        } else if (v == rankingMenu) {
            postMenuEvent(getString(R.string.drawer_ranking));
        } else if (v == masterMenu) {
            postMenuEvent(getString(R.string.drawer_master));
        } else if (v == settingsMenu) {
            postMenuEvent(getString(R.string.drawer_settings));
        } else if (v == feedbackMenu) {
            postMenuEvent(getString(R.string.drawer_feedback));
        } else if (v == profileMenu) {
            // When the fragment is detached nothing happens, not even the event post. A non-blank
            // stored user name opens the profile page. Otherwise the login screen starts for
            // result with request code 999 and button extra 0, sliding in from the right. The
            // drawer_profile event is posted in both branches, after the activity starts.
            if (getActivity() != null) {
                if (!StringUtil.isBlank(RequestManager.getInstance().getUserName(getActivity()))) {
                    Intent intent = new Intent(getActivity(), ProfilePageActivity.class);
                    getActivity().startActivity(intent);
                } else {
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    intent.putExtra("com.lansarix.playlet.intent.action.extra.from_which_btn_scribed", 0);
                    getActivity().startActivityForResult(intent, 999);
                    getActivity().overridePendingTransition(R.anim.right_slide_in, R.anim.left_slide_out);
                }
                postMenuEvent(getString(R.string.drawer_profile));
            }
        }else if(v == discoverMenu){
            selectMenu(getString(R.string.drawer_discover));
            postMenuEvent(getString(R.string.drawer_discover));
        }
    }

    /**
     * Selects exactly the children whose String tag equals menuName and clears all the others,
     * including children with no tag or a non-String tag. For example, with rows tagged with the
     * home and discover strings plus an untagged divider, selecting the discover string selects
     * only the second child. If no tag matches, every row ends up deselected.
     */
    public void selectMenu(String menuName) {
        int count = menuContainer.getChildCount();
        for (int i = 0; i < count; i++) {
            View child = menuContainer.getChildAt(i);
            if (child.getTag() instanceof String) {
                if (((String) child.getTag()).equals(menuName)) {
                    child.setSelected(true);
                } else {
                    child.setSelected(false);
                }
            } else {
                child.setSelected(false);
            }
        }
    }

    /**
     * Posts a new MenuEvent carrying the given title on the bus returned by BusHolder; the title
     * is passed through unchanged.
     */
    public void postMenuEvent(String title) {
        BusHolder.getBus().post(createMenuEvent(title));
    }

    /**
     * Set username & profile image
     */
    public void setProfile(String userName, String figureUrl) {
        // The login check reads the stored uid through the application context, so this lookup
        // does not depend on the fragment being attached.
        String uid = RequestManager.getInstance().getUserName(PlayletApplication.getInstance().getApplicationContext());
        // Nothing changes unless a uid is stored, the fragment is attached and the picture URL is
        // non-blank; in particular, the name is not set when figureUrl is blank. If the load
        // fails, the small crop placeholder is shown instead.
        if (!StringUtil.isBlank(uid) && getActivity() != null && !StringUtil.isBlank(figureUrl)) {
            profileName.setText(userName);
            Picasso.with(getActivity())
                    .load(figureUrl)
                    .placeholder(R.drawable.crop_profile_small)
                    .error(R.drawable.crop_profile_small)
                    .transform(new CropTransformation(
                            0,
                            0,
                            PlayletApplication.getAppResources().getDimension(R.dimen.p_drawer_profile_size)))
                    .into(profileImage);
        }
    }

    public void showLoggedOut() {
        // Only the name text is reset; the picture keeps whatever setProfile or the default load
        // put there.
        profileName.setText("还未登录哟~");
    }
}
