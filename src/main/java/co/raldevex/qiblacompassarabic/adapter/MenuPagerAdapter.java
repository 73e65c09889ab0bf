/*
 * Supplies four menu page fragments to a FragmentPagerAdapter. Each fragment is created on first
 * request, cached in fragmentList and handed the IMainMenuListener, through which it reads button
 * state and reports clicks.
 */
package co.raldevex.qiblacompassarabic.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import co.raldevex.qiblacompassarabic.fragment.BaseMenuFragment;
import co.raldevex.qiblacompassarabic.fragment.MenuFragment1;
import co.raldevex.qiblacompassarabic.fragment.MenuFragment2;
import co.raldevex.qiblacompassarabic.fragment.MenuFragment3;
import co.raldevex.qiblacompassarabic.fragment.MenuFragment4;

import java.util.List;

public class MenuPagerAdapter extends FragmentPagerAdapter {

    private final int FRAGMENT_COUNT = 4;
    private BaseMenuFragment[] fragmentList;
    private MenuPagerAdapter.IMainMenuListener listener;

    public MenuPagerAdapter(FragmentManager fm, MenuPagerAdapter.IMainMenuListener listener) {
        super(fm);

        this.listener = listener;
        this.fragmentList = new BaseMenuFragment[FRAGMENT_COUNT];
    }

    @Override
    public Fragment getItem(int position) {
        BaseMenuFragment fragment = null;

        // Positions outside 0 to 3 return null. Within range, a cached fragment is returned
        // without creating a new one.
        if (position >= 0 && position < FRAGMENT_COUNT) {
            if (fragmentList[position] == null) {
                switch (position) {
                    case 0:
                        fragment = new MenuFragment1();
                        break;
                    case 1:
                        fragment = new MenuFragment2();
                        break;
                    case 2:
                        fragment = new MenuFragment3();
                        break;
                    case 3:
                        fragment = new MenuFragment4();
                        break;
                }

                // The listener is attached only at creation time, from the value held at that
                // moment.
                fragment.setListener(listener);
                fragmentList[position] = fragment;
            }
            return fragmentList[position];
        }
        return null;
    }

    /**
     * Affects only fragments created afterward; cached fragments keep the listener they were
     * given.
     */
    public void setListener(MenuPagerAdapter.IMainMenuListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return FRAGMENT_COUNT;
    }

    /**
     * The callback contract the menu fragments receive: button states, texts and image expansion,
     * the current language, the remove-ads text, and click reports.
     */
    public interface IMainMenuListener {
        boolean[] getButtonStatuses();

        List<String> getButtonTexts();

        boolean willButtonImagesBeExpanded();

        void buttonClicked(int buttonIndex);

        int getCurrentLanguage();

        String getRemoveAdsText();

        void removeAdsClicked();
    }
}
