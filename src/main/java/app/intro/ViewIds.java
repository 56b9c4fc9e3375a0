/*
 * Republishes each R.id view id the tests need as a public constant of the same name, so tests
 * look views up with findViewById(ViewIds.x). InstallTest, MainScreenTest and MoreAppsTest all
 * find their views through it. Any id added to a layout must also be added here before a test can
 * reach it.
 */
package app.intro;

import com.bopl.mod.zombie.apocalypse.R;

/**
 * Holds resource ids of the views that the screens look up
 */
public final class ViewIds {
    /**
     * The three app_ad_ ids name the parts of a more-apps row: its icon, its name text and its
     * rating text.
     */
    public static final int app_ad_image = R.id.app_ad_image;
    public static final int app_ad_name = R.id.app_ad_name;
    public static final int app_ad_rating = R.id.app_ad_rating;
    public static final int btn_next = R.id.btn_next;
    public static final int btn_next_install = R.id.btn_next_install;
    public static final int button_ok = R.id.button_ok;
    public static final int card_view = R.id.card_view;
    public static final int card_view2 = R.id.card_view2;
    public static final int file_button = R.id.file_button;
    public static final int file_name = R.id.file_name;
    public static final int gallery_image = R.id.gallery_image;
    public static final int how_to_install = R.id.how_to_install;
    public static final int intro_description = R.id.intro_description;
    public static final int intro_img = R.id.intro_img;
    /**
     * line_progress is the download dialog's progress bar, and progress_downloading is its
     * percentage text.
     */
    public static final int line_progress = R.id.line_progress;
    public static final int list_of_apps = R.id.list_of_apps;
    public static final int more_apps = R.id.more_apps;
    public static final int progress_downloading = R.id.progress_downloading;
    /**
     * rating1 to rating5 are the buttons inside rating_layout. Ratings 4 and 5 open the store
     * page. Rating 3 shows an ad.
     */
    public static final int rating1 = R.id.rating1;
    public static final int rating2 = R.id.rating2;
    public static final int rating3 = R.id.rating3;
    public static final int rating4 = R.id.rating4;
    public static final int rating5 = R.id.rating5;
    public static final int rating_layout = R.id.rating_layout;
    public static final int recyclerViewFiles = R.id.recyclerViewFiles;
    public static final int screen_viewpager = R.id.screen_viewpager;
    public static final int screen_viewpager_how_to = R.id.screen_viewpager_how_to;
    public static final int tab_indicator = R.id.tab_indicator;
}
