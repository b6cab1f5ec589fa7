/*
 * Shows the product screen: a looping image banner loaded from the network, plus four category
 * tiles that open CommitProductActivity with a type for a logged-in user or else offer login or
 * registration. The banner's pager holds one page per image, with a copy of the last image in
 * front and a copy of the first at the end. BannerPageChangeListener jumps from those copies to
 * the matching real page when scrolling settles, and keeps the dot indicator in step. Auto-play is
 * a chain of delayed what=1 messages: onStart posts one, BannerHandler advances a page, and each
 * return to idle posts the next. setupBanner needs bannerImageUrls to be set first;
 * setBannerImageUrls, setBannerList and refreshBanner are the static entry points for that, next
 * to accessors that the nested classes use for the shared fields.
 */
package app.product.commit;

import android.support.v4.content.ContextCompat;
import app.util.AppUtils;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.constraint.ConstraintLayout;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.selvatro.kaixing.R;
import com.selvatro.kaixing.bean.BannerBean;
import com.selvatro.kaixing.ui.activity.CommitProductActivity;
import com.selvatro.kaixing.ui.activity.LoginActivity;
import com.selvatro.kaixing.ui.activity.RegisterActivity;
import com.selvatro.kaixing.utils.netutils.NetWorkUtil;
import com.selvatro.kaixing.utils.netutils.ResponseData;

import com.bumptech.glide.Glide;
import app.adapter.BannerPagerAdapter;
import app.base.BaseFragment;
import app.util.SharedPrefsHelper;
import retrofit2.Call;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ProductBannerFragment extends BaseFragment {
    public LinearLayout indicatorLayout;
    public ViewPager bannerPager;
    /**
     * Starts at 1 because page 0 is the copied last image; setupBanner also opens the pager at
     * item 1.
     */
    public int currentPage = 1;
    /**
     * Stays null until setBannerImageUrls runs; BannerHandler checks for null before it advances.
     */
    public String[] bannerImageUrls;
    /**
     * Auto-advance happens only while isDragging is false and isAutoPlay is true.
     */
    public boolean isDragging = false, isAutoPlay = true;
    /**
     * Created with the fragment, so it is ready when onStart posts the first message.
     */
    public BannerHandler bannerHandler = new BannerHandler(this);
    public List<BannerBean> bannerList = new ArrayList<>(); // 图片数据
    /**
     * After setupBanner this holds bannerImageUrls.length + 2 pages, because the two edge copies
     * are included.
     */
    public List<ImageView> bannerViews = new ArrayList<>(); // 加载好的ImageView
    public Call<ResponseData<List<BannerBean>>> bannerCall;


    @Override
    public int getLayoutId() {
        return R.layout.fragment_product_banner;
    }

    @Override
    public void onStart() {
        super.onStart();
        isAutoPlay = true;
        // Re-enables auto-play and posts the first advance 3000 ms later. Later advances are
        // posted when the pager listener reports SCROLL_STATE_IDLE.
        bannerHandler.sendEmptyMessageDelayed(1, 3000);
    }

    @Override
    public void onStop() {
        super.onStop();
        // A message that is already queued still arrives, but BannerHandler skips the advance
        // while this is false, and nothing posts the next one.
        isAutoPlay = false;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setTitle("我的产品");
        //广告条
        bannerPager = rootView.findViewById(R.id.banner_pager);
        // Keeps a fixed width-to-height ratio: for a screen 1080 px wide, 1080 / 2.8846153846
        // gives 374.4, which the cast truncates to 374 px.
        int bannerHeight = (int) (AppUtils.screenWidth(getActivity()) / 2.8846153846F);
        ConstraintLayout.LayoutParams bannerParams = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, bannerHeight);
        // New LayoutParams replace the ones from the layout file, so the constraint below the
        // search area must be set again here.
        bannerParams.topToBottom = R.id.search_area_layout;
        bannerPager.setLayoutParams(bannerParams);
        // Each tag's background is cast to GradientDrawable and recoloured; the cast throws if the
        // layout gives these views another drawable type.
        ImageView depositTag = rootView.findViewById(R.id.img_deposit_tag);
        ImageView debtTag = rootView.findViewById(R.id.img_debt_tag);
        ImageView forexTag = rootView.findViewById(R.id.img_forex_tag);
        ImageView introTag = rootView.findViewById(R.id.img_intro_tag);
        ((GradientDrawable) depositTag.getBackground())
                .setColor(ContextCompat.getColor(getActivity(), R.color.text_color_tags_deposit));
        ((GradientDrawable) debtTag.getBackground())
                .setColor(ContextCompat.getColor(getActivity(), R.color.text_color_tags_debt));
        ((GradientDrawable) forexTag.getBackground())
                .setColor(ContextCompat.getColor(getActivity(), R.color.text_color_tags_forex));
        ((GradientDrawable) introTag.getBackground())
                .setColor(ContextCompat.getColor(getActivity(), R.color.text_color_tags_intro));
        // The category rows are looked up in the activity's view tree, not in rootView; each one
        // passes its own type constant to openProductPage.
        getActivity().findViewById(R.id.layout_deposit)
                .setOnClickListener(view -> openProductPage(CommitProductActivity.TYPE_DEPOSIT));
        getActivity().findViewById(R.id.layout_debt)
                .setOnClickListener(view -> openProductPage(CommitProductActivity.TYPE_DEBT));
        getActivity().findViewById(R.id.layout_forex)
                .setOnClickListener(view -> openProductPage(CommitProductActivity.TYPE_FOREX));
        getActivity().findViewById(R.id.layout_intro)
                .setOnClickListener(view -> openProductPage(CommitProductActivity.TYPE_INTRO));

        // The banner request is sent with an empty parameter map.
        HashMap<String, Object> bannerParam = new HashMap<>();
        // The call is kept in a field so that onDestroy() can cancel it.
        bannerCall = NetWorkUtil.Instance.Instances.getApiServices().getProductBanner(bannerParam);
        // The callback gets this fragment, so it can supply the URLs and build the pager later.
        bannerCall.enqueue(new BannerCallback(this));
    }

    /**
     * Reads the "isLogin" flag, which is false when it was never stored. Logged in, the type goes
     * to the product page as the "type" extra. Otherwise a dialog offers login or registration,
     * and both buttons dismiss it before they start the next activity.
     */
    public final void openProductPage(int type) {
        if (SharedPrefsHelper.getInstance(getActivity()).getBoolean("isLogin")) {
            Intent intent = new Intent(getActivity(), CommitProductActivity.class);
            intent.putExtra("type", type);
            startActivity(intent, null);
        } else {
            AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getActivity());
            dialogBuilder.setTitle("提示");
            dialogBuilder.setMessage("查看详情请先登录");
            dialogBuilder.setPositiveButton("登录", (dialogInterface, i) -> {
                dialogInterface.dismiss();
                startActivity(new Intent(getActivity(), LoginActivity.class));
            });
            dialogBuilder.setNegativeButton("注册", (dialogInterface, i) -> {
                dialogInterface.dismiss();
                startActivity(new Intent(getActivity(), RegisterActivity.class));
            });
            dialogBuilder.create().show();
        }
    }

    // The first and last pages are copies of the last and first images, so the banner can loop.
    public final void setupBanner() {
        // With URLs [A, B, C] this builds the pages [C, A, B, C, A]: 5 views, where index 1 is the
        // first real image. bannerImageUrls must be non-empty, because index length - 1 and index
        // 0 are read directly.
        ImageView lastImageCopy = new ImageView(getActivity());
        lastImageCopy.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        lastImageCopy.setScaleType(ImageView.ScaleType.FIT_XY);
        Glide.with(getActivity()).load(bannerImageUrls[bannerImageUrls.length - 1])
                .into(lastImageCopy);
        bannerViews.add(lastImageCopy);
        for (String url : bannerImageUrls) {
            ImageView pageView = new ImageView(getActivity());
            pageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            pageView.setScaleType(ImageView.ScaleType.FIT_XY);
            Glide.with(getActivity()).load(url).into(pageView);
            bannerViews.add(pageView);
        }
        ImageView firstImageCopy = new ImageView(getActivity());
        firstImageCopy.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        firstImageCopy.setScaleType(ImageView.ScaleType.FIT_XY);
        Glide.with(getActivity()).load(bannerImageUrls[0]).into(firstImageCopy);
        bannerViews.add(firstImageCopy);
        BannerPagerAdapter adapter = new BannerPagerAdapter(bannerViews);
        // The adapter and its views must be in place before setCurrentItem, or item 1 would not
        // exist.
        bannerPager.setAdapter(adapter);
        // Jumps without animation, so the first thing the user sees is the real first image and
        // not the copy at index 0.
        bannerPager.setCurrentItem(1, false);
        indicatorLayout = rootView.findViewById(R.id.layout_control);
        // There is one dot per real image, not per pager page, so the two copies add no dots.
        for (int i = 0; i < bannerImageUrls.length; i++) {
            ImageView dotView = new ImageView(getActivity());
            dotView.setBackgroundResource(i == 0 ? R.drawable.dot_red : R.drawable.dot_gray);//默认选中第一页
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    AppUtils.dpToPx(getActivity(), 6),
                    AppUtils.dpToPx(getActivity(), 6));
            // Every dot after the first gets a 4 dp left margin as spacing; all dots are 6 dp
            // squares.
            if (i > 0) {
                lp.leftMargin = AppUtils.dpToPx(getActivity(), 4);
            }
            dotView.setLayoutParams(lp);
            indicatorLayout.addView(dotView, i);
        }
        bannerPager.addOnPageChangeListener(new BannerPageChangeListener());
        // The adapter reports a position, which is used directly as an index into bannerList. The
        // banner's action is opened only when the entry and its action are non-null.
        adapter.listener = position -> {
            if (bannerList.get(position) != null && bannerList.get(position).getAction() != null) {
                AppUtils.openAction(getActivity(), bannerList.get(position).getAction(), false);
            }
        };
    }

    /**
     * Holds the fragment only through a WeakReference, so a queued delayed message does not keep
     * it in memory; once the fragment is collected, messages are ignored.
     */
    private static class BannerHandler extends Handler {
        public WeakReference<ProductBannerFragment> owner;

        public BannerHandler(ProductBannerFragment fragment) {
            owner = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            ProductBannerFragment fragment = owner.get();
            if (fragment == null)
                return;
            // Moves one page forward with animation. It does not post another message itself; the
            // next one comes from the listener when the scroll reaches idle. With a single image
            // nothing moves.
            if (msg.what == 1) {
                if (!fragment.isDragging && fragment.isAutoPlay && getBannerImageUrls(fragment) != null && getBannerImageUrls(fragment).length > 1) {
                    int currentItem = getBannerPager(fragment).getCurrentItem();
                    getBannerPager(fragment).setCurrentItem(currentItem + 1);
                }
            }
        }
    }

    class BannerPageChangeListener implements ViewPager.OnPageChangeListener {

        public BannerPageChangeListener() {
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            // When scrolling settles on a copy it jumps without animation. With 3 images (5
            // pages), page 0 jumps to 3 (size - 2) and page 4 jumps to 1. That is how the loop
            // continues in both directions.
            if (state == ViewPager.SCROLL_STATE_IDLE) {
                // jump from a copied edge page to the real page it shows
                if (getCurrentPage(ProductBannerFragment.this) == 0) {
                    getBannerPager(ProductBannerFragment.this).setCurrentItem(getBannerViews(ProductBannerFragment.this).size() - 2, false);
                }
                if (getCurrentPage(ProductBannerFragment.this) == getBannerViews(ProductBannerFragment.this).size() - 1) {
                    getBannerPager(ProductBannerFragment.this).setCurrentItem(1, false);
                }
                // Clearing the flag here makes every settled scroll, whether from a swipe or from
                // auto-play, start the next wait.
                setDragging(ProductBannerFragment.this, false);
                if (ProductBannerFragment.this.isAutoPlay) {
                    // Pending advances are removed first, so only one advance is ever queued, 3000
                    // ms after the latest idle.
                    getBannerHandler(ProductBannerFragment.this).removeMessages(1);
                    getBannerHandler(ProductBannerFragment.this).sendEmptyMessageDelayed(1, 3000);
                }
            }
            if (state == ViewPager.SCROLL_STATE_DRAGGING) {
                // Marking the pager as dragging pauses auto-advance until SCROLL_STATE_IDLE is
                // reported again.
                setDragging(ProductBannerFragment.this, true);
            }
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            // Saves the position so that onPageScrollStateChanged can tell whether the pager rests
            // on a copy.
            setCurrentPage(ProductBannerFragment.this, position);
            for (int i = 0; i < ProductBannerFragment.this.getBannerImageUrls(ProductBannerFragment.this).length; i++) {
                ImageView imageView = (ImageView) getIndicatorLayout(ProductBannerFragment.this).getChildAt(i);
                imageView.setBackgroundResource(R.drawable.dot_gray);
                // Maps the page to a dot: page 0 (copy of the last image) lights the last dot, the
                // final page (copy of the first) lights dot 0, and any other page p lights dot p -
                // 1. For example, page 2 lights dot 1.
                if (position == 0 && i == getBannerImageUrls(ProductBannerFragment.this).length - 1 || position == getBannerViews(ProductBannerFragment.this).size() - 1 && i == 0 || position - 1 == i) {
                    imageView.setBackgroundResource(R.drawable.dot_red);
                }
            }
        }

    }

    /**
     * These static accessors read or write the fragment's fields directly, and each setter returns
     * the value it assigned.
     */
    public static int setCurrentPage(ProductBannerFragment fragment, int page) {
        return fragment.currentPage = page;
    }

    public static List<BannerBean> getBannerList(ProductBannerFragment fragment) {
        return fragment.bannerList;
    }

    /**
     * Takes a raw List and assigns it without checking, so the elements must be BannerBean for the
     * click handler in setupBanner.
     */
    public static List setBannerList(ProductBannerFragment fragment, List bannerList) {
        return fragment.bannerList = bannerList;
    }

    public static boolean setDragging(ProductBannerFragment fragment, boolean dragging) {
        return fragment.isDragging = dragging;
    }

    public static String[] setBannerImageUrls(ProductBannerFragment fragment,
                                              String[] bannerImageUrls) {
        return fragment.bannerImageUrls = bannerImageUrls;
    }

    public static String[] getBannerImageUrls(ProductBannerFragment fragment) {
        return fragment.bannerImageUrls;
    }

    /**
     * Calls setupBanner directly, so it carries the same requirement: bannerImageUrls must already
     * be set and non-empty.
     */
    public static void refreshBanner(ProductBannerFragment fragment) {
        fragment.setupBanner();
    }

    public static int getCurrentPage(ProductBannerFragment fragment) {
        return fragment.currentPage;
    }

    public static LinearLayout getIndicatorLayout(ProductBannerFragment fragment) {
        return fragment.indicatorLayout;
    }

    public static List getBannerViews(ProductBannerFragment fragment) {
        return fragment.bannerViews;
    }

    public static ViewPager getBannerPager(ProductBannerFragment fragment) {
        return fragment.bannerPager;
    }

    public static boolean isDragging(ProductBannerFragment fragment) {
        return fragment.isDragging;
    }

    public static boolean isAutoPlay(ProductBannerFragment fragment) {
        return fragment.isAutoPlay;
    }

    public static BannerHandler getBannerHandler(ProductBannerFragment fragment) {
        return fragment.bannerHandler;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // bannerCall stays null if onActivityCreated() never ran.
        if (bannerCall != null && !bannerCall.isCanceled()) {
            bannerCall.cancel();
        }
    }
}
