/*
 * Shows a filterable, paged list of projects below an auto-scrolling banner inside a collapsing
 * app bar. initView binds the views, adapters and listeners, then asks the presenter for the
 * banner and for page 1. The presenter answers through the GetProjectListView callbacks, which
 * fill the shared projects list or roll back pageNum. Each call to loadProjects reads the picker
 * state fields (cityCode, businessIndex, amountSubIndex and the business label text) to build its
 * request. onCreate parses city.json on a background thread, and the city picker stays closed
 * until citiesLoaded is set. BannerHandler and BannerPageListener pass a delayed message between
 * them to advance the banner, which has a copied page at each end so it can loop.
 */
package app.product.commit;

import app.util.AppUtils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.selvatro.kaixing.R;
import com.selvatro.kaixing.bean.BannerBean;
import com.selvatro.kaixing.bean.CitiesBean;
import com.selvatro.kaixing.bean.ProjectBean;
import com.selvatro.kaixing.bean.ProvinceBean;
import com.selvatro.kaixing.bean.ProvinceData;
import com.selvatro.kaixing.bean.StatusBean;
import com.selvatro.kaixing.bean.UserBean;
import com.selvatro.kaixing.presenter.GetProjectListPresenter;
import com.selvatro.kaixing.ui.activity.LoginActivity;
import com.selvatro.kaixing.ui.activity.RegisterActivity;
import com.selvatro.kaixing.utils.netutils.NetWorkUtil;
import com.selvatro.kaixing.utils.netutils.ResponseData;
import com.selvatro.kaixing.view.GetProjectListView;

import app.adapter.BannerPagerAdapter;
import app.adapter.LoadMoreAdapter;
import app.adapter.ProjectListAdapter;
import app.base.MvpFragment;
import app.util.SharedPrefsHelper;
import app.ui.DividerItemDecoration;
import app.widget.picker.view.OnOptionsLayoutListener;
import app.widget.picker.view.OnOptionsSelectListener;
import app.widget.picker.view.OptionsPickerBuilder;
import app.widget.picker.view.OptionsPickerView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import retrofit2.Call;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The fragment is its own GetProjectListView: createPresenter supplies the presenter that
 * MvpFragment exposes as presenter, and that presenter reports back through the overridden
 * callbacks below.
 */
public class ProjectListFragment extends MvpFragment<GetProjectListView, GetProjectListPresenter> implements GetProjectListView {

    /**
     * Labels that show the current filter choices. loadProjects reads businessText again to derive
     * the sub-type key it sends.
     */
    public TextView businessText, cityText, subTypeText, amountText;
    /**
     * Tap targets for the filter pickers; businessLayout and businessLayoutAlt both open
     * showBusinessPicker.
     */
    public LinearLayout cityLayout, businessLayout, amountLayout, businessLayoutAlt;
    /**
     * 底部标签布局
     */
    public LinearLayout toolbarBottom;


    /**
     * 轮播图当前页的位置
     */
    public int bannerIndex = 1;

    /**
     * Holds one more page at each end than there are banners: a copy of the last image, the real
     * images in order, then a copy of the first. For example, banners A,B,C give [C,A,B,C,A].
     */
    public List<ImageView> bannerViews = new ArrayList<>();
    /**
     * One URL per real banner. Its length sets the indicator dot count, and the handler stops
     * auto-advancing when it is null or has at most one entry.
     */
    public String[] bannerUrls;
    public ViewPager bannerPager;
    public RecyclerView projectRecycler;
    //轮播图指示器的布局
    public LinearLayout indicatorLayout;
    /**
     * Backs projectAdapter, so it is changed in place (clear/addAll) rather than replaced, which
     * keeps the adapter on the same list.
     */
    public List<ProjectBean> projects;
    public SwipeRefreshLayout refreshLayout;
    /**
     * True from a drag until the pager is idle again; while it is true BannerHandler does not
     * advance the page.
     */
    public boolean userScrolling = false;
    /**
     * Turned on in onResume and off in onPause. Handler messages still arrive while it is false,
     * but they do nothing.
     */
    public boolean autoPlay = true;

    /**
     * -1 means no location filter. The "全部" entry prepended in onCreate has code -1, so choosing
     * it removes the location parameter.
     */
    public int cityCode = -1;
    //城市选择器的索引
    public int provinceIndex = -1, cityIndex = -1;

    //业务类型的索引
    public int businessIndex = -1;
    /**
     * Stored as picker position minus one, so picker position 0 becomes -1, which loadProjects
     * treats as "not set". setSelectOptions adds the one back when the picker reopens.
     */
    public int businessSubIndex = -1;
    //融资金额的索引
    public int amountIndex = -1;
    /**
     * Uses the same minus-one shift as the business indices. Only this index, not amountIndex, is
     * sent to the server (as "finance").
     */
    public int amountSubIndex = -1;
    /**
     * Parsed from the "userBean" JSON in shared prefs. The "loginSuccess" event parses it again,
     * and initView and the item click handler read it.
     */
    public UserBean userBean = new Gson().fromJson(SharedPrefsHelper.getInstance(getActivity()).getString("userBean"), UserBean.class);


    public AppBarLayout appBar;
    /**
     * The toolbar's own LayoutParams object. AppBarOffsetListener changes its margins on each
     * offset change and applies it again with setLayoutParams.
     */
    public CollapsingToolbarLayout.LayoutParams toolbarParams;
    public Toolbar toolbar;
    public TextView searchView;
    public EditText searchEdit;
    public CollapsingToolbarLayout collapsingToolbar;
    /**
     * toolbar当左边距
     */
    public int baseMargin;

    /**
     * Absolute app bar offset seen by the previous callback. Comparing it with the new offset
     * tells whether the bar is collapsing or expanding.
     */
    public int lastOffset;

    /**
     * 当前的偏移量
     */
    public int currentMargin;


    /**
     * Provinces parsed from city.json, with a "全部" province (code -1) inserted at index 0.
     */
    public List<ProvinceBean> provinces;
    /**
     * Parallel to provinces: entry i is the city list for province i and fills the second picker
     * column.
     */
    public List<List<CitiesBean>> cities;
    public OptionsPickerView cityPicker;
    /**
     * Set by the parsing thread only after provinces and cities have both been assigned.
     */
    public boolean citiesLoaded;
    /**
     * showBusinessPicker assigns this field too, so it holds whichever picker, amount or business,
     * was opened last. The OK button handlers of both pickers act on it.
     */
    public OptionsPickerView amountPicker;
    public List<String> businessTypes;
    public List<String> amounts;
    /**
     * Index 0 is a single "全部" entry, followed by the loan, cross_border and finance arrays. Entry
     * i is the second picker column for first-column position i.
     */
    public List<List<String>> businessSubTypes;
    /**
     * Holds only one group, so the amount label is always read from group 0 whatever first column
     * is chosen.
     */
    public List<List<String>> amountSubOptions;
    public ProjectListAdapter projectAdapter;
    /**
     * Wraps projectAdapter. Its state (STATE_LOADING, STATE_MORE, STATE_END) is set by nextPage
     * and by the load-more callbacks, and serviceError reads it.
     */
    public LoadMoreAdapter loadMoreAdapter;
    /**
     * One-based page number. loadProjects(0) resets it to 1, nextPage increments it, and failed
     * load-more paths decrement it so the same page can be asked for again.
     */
    public int pageNum = 1;

    /**
     * The latest user-status request from an item click, kept so onDestroyView can cancel it while
     * it is still pending.
     */
    public Call<ResponseData<StatusBean>> statusCall;
    //轮播图
    public List<BannerBean> banners = new ArrayList<>();
    //切换图片的handler
    public BannerHandler bannerHandler = new BannerHandler(this);

    /**
     * Inflates without attaching, because the fragment framework attaches the returned view
     * itself.
     */
    @Override
    public View createView(LayoutInflater inflater, ViewGroup parent) {
        return inflater.inflate(R.layout.fragment_project_list, parent, false);
    }

    /**
     * Binds the views and sets up toolbar layout, adapters and listeners. It then calls loadBanner
     * and loadProjects(0), so the first data requests go out once the views exist.
     */
    @Override
    public void initView(View rootView) {
        cityText = rootView.findViewById(R.id.city_text);
        businessText = rootView.findViewById(R.id.project_type);
        searchView = rootView.findViewById(R.id.text_search);

        subTypeText = rootView.findViewById(R.id.project_sub_type);
        searchEdit = rootView.findViewById(R.id.search_edit);

        cityLayout = rootView.findViewById(R.id.city_layout);
        businessLayout = rootView.findViewById(R.id.business_layout);
        amountLayout = rootView.findViewById(R.id.amount_layout);
        amountText = rootView.findViewById(R.id.amount_text);
        businessLayoutAlt = rootView.findViewById(R.id.business_layout_alt);
        toolbarBottom = rootView.findViewById(R.id.toolbar_bottom);

        toolbar = rootView.findViewById(R.id.toolbar);
        appBar = rootView.findViewById(R.id.app_bar);
        collapsingToolbar = rootView.findViewById(R.id.collapsing_toolbar);
        bannerPager = rootView.findViewById(R.id.banner_viewpager);
        refreshLayout = rootView.findViewById(R.id.swipe_refresh);
        refreshLayout.setOnRefreshListener(new SwipeRefreshListener());
        //项目列表的recyclerview
        projectRecycler = rootView.findViewById(R.id.project_list);


        // Banner height follows screen width over a fixed ratio. For example, a 1080 px wide
        // screen gives 1080 / 1.6163793 ≈ 668 px.
        float bannerHeight = AppUtils.screenWidth(getActivity()) / 1.6163793f;
        try {
            // Users whose getInside() is not "true" lose the bottom tab bar and get 10 px side
            // margins on the toolbar. Any exception here, such as a NullPointerException from a
            // null userBean, takes the same path in the catch.
            if (!userBean.getInside().equals("true")) {
                toolbarBottom.setVisibility(View.GONE);
                CollapsingToolbarLayout.LayoutParams toolbarParams = (CollapsingToolbarLayout.LayoutParams) toolbar.getLayoutParams();
                // getLayoutParams returns the toolbar's own params object, so this change is what
                // toolbarParams and baseMargin read below.
                toolbarParams.setMargins(10, 0, 10, 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
            toolbarBottom.setVisibility(View.GONE);
            CollapsingToolbarLayout.LayoutParams toolbarParams = (CollapsingToolbarLayout.LayoutParams) toolbar.getLayoutParams();
            toolbarParams.setMargins(10, 0, 10, 0);
        }


        // Gives the pager the computed height and full width.
        CollapsingToolbarLayout.LayoutParams bannerParams = new CollapsingToolbarLayout.LayoutParams(CollapsingToolbarLayout.LayoutParams.MATCH_PARENT, (int) bannerHeight);
        bannerPager.setLayoutParams(bannerParams);
        collapsingToolbar.setScrimAnimationDuration(500);

        // Read after the margin change above, so baseMargin is 10 for non-inside users and
        // otherwise the margin from the layout.
        toolbarParams = (CollapsingToolbarLayout.LayoutParams) toolbar.getLayoutParams();

        baseMargin = toolbarParams.leftMargin;

        appBar.addOnOffsetChangedListener(new AppBarOffsetListener());


        //设置项目列表的适配器
        projects = new ArrayList<>();
        projectRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Adds a 10 dp divider between project rows.
        projectRecycler.addItemDecoration(new DividerItemDecoration(getActivity(),
                AppUtils.dpToPx(getActivity(), 10),
                R.color.divider));
        projectAdapter = new ProjectListAdapter(projects);
        //对项目列表的适配器进行再次封装
        loadMoreAdapter = new LoadMoreAdapter(projectAdapter);
        projectRecycler.setAdapter(loadMoreAdapter);
        projectRecycler.addOnScrollListener(new ProjectListLoadMoreListener(this));

        // Item click: a logged-in user triggers a user-status request, and ApproveStatusCallback
        // receives the clicked project. Everyone else gets a dialog offering login or
        // registration.
        projectAdapter.mListener = position -> {
            if (SharedPrefsHelper.getInstance(getActivity()).getBoolean("isLogin")) {
                // The position is used directly as an index into projects, the list the adapter
                // displays.
                ProjectBean projectBean = projects.get(position);
                Map<String, Object> params = new HashMap<>();
                params.put("userId", userBean.getUserId());
                // Stored in the field so onDestroyView can cancel it.
                statusCall = NetWorkUtil.Instance.Instances.getApiServices().getUserStatus(params);
                statusCall.enqueue(new ApproveStatusCallback(this, projectBean));
            } else {
                AlertDialog.Builder alertBuilder = new AlertDialog.Builder(getActivity());
                alertBuilder.setTitle("提示");
                alertBuilder.setMessage("查看详情请先登录");
                alertBuilder.setPositiveButton("登录", (dialog, which) -> {
                    dialog.dismiss();
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                });
                alertBuilder.setNegativeButton("注册", (dialog, which) -> {
                    dialog.dismiss();
                    startActivity(new Intent(getActivity(), RegisterActivity.class));
                });
                alertBuilder.create().show();
            }
        };

        //加载轮播图数据
        loadBanner();
        //注册所在地选择按钮的监听
        cityLayout.setOnClickListener(v -> {
            // The city picker opens only after the background parse has finished; until then a
            // toast is shown.
            if (citiesLoaded) {

                // options1 is the province position and options2 the city position. The city's
                // code becomes the location filter, and the positions are kept so the picker can
                // reopen on the same choice.
                OnOptionsSelectListener onOptionsSelectListener = (options1, options2, options3, pickerLayout) -> {
                    cityCode = cities.get(options1).get(options2).getCode();
                    provinceIndex = options1;
                    cityIndex = options2;
                    // Choosing "全部" puts back the default "地区" label; its code -1 has already
                    // cleared the filter above.
                    if (cities.get(options1).get(options2).getName().equals("全部"))
                        cityText.setText("地区");
                    else
                        cityText.setText(cities.get(options1).get(options2).getName());
                    // Any change of filter reloads from page 1.
                    loadProjects(0);
                };

                // A new picker is built on every tap, so each one starts from the provinces,
                // cities and saved indices as they are now.
                OptionsPickerBuilder builder = new OptionsPickerBuilder(1);
                builder.context = getActivity();
                builder.optionsSelectListener = onOptionsSelectListener;
                // The custom layout's OK button calls returnData, which fires the select listener
                // above, and then closes the dialog.
                OnOptionsLayoutListener layoutListener = pickerLayout -> {
                    View finish = pickerLayout.findViewById(R.id.ok);
                    finish.setOnClickListener(okButton -> {
                        cityPicker.returnData();
                        cityPicker.dismiss();
                    });
                };
                builder.layoutRes = R.layout.picker_options_layout;
                builder.layoutListener = layoutListener;
                builder.isDialog = true;
                cityPicker = new OptionsPickerView<>(builder);
                cityPicker.setPicker(provinces, cities);
                cityPicker.show();
                // Restores the previous choice, using position 0 when nothing has been picked yet.
                cityPicker.setSelectOptions(provinceIndex == -1 ? 0 : provinceIndex,
                        cityIndex == -1 ? 0 : cityIndex);
            } else {
                Toast.makeText(getActivity(), "正在解析城市数据", Toast.LENGTH_SHORT).show();
            }
        });
        //业务类别按钮的点击监听
        businessLayout.setOnClickListener(v -> {
            showBusinessPicker();
        });
        //另外一个业务类别按钮的点击监听
        businessLayoutAlt.setOnClickListener(v -> {
            showBusinessPicker();
        });

        //融资金额按钮的点击监听
        amountLayout.setOnClickListener(v -> {
            // The amount options are read from resources again on every tap.
            amounts = Arrays.asList(getResources().getStringArray(R.array.amount));
            amountSubOptions = new ArrayList<>();
            List<String> list = new ArrayList<>();
            list.add("全部");
            // The only second-column group; every first-column position reads its options from
            // here.
            amountSubOptions.add(Arrays.asList(getResources().getStringArray(R.array.university)));
            OnOptionsSelectListener onOptionsSelectListener = (options1, options2, options3, pickerLayout) -> {
                // Positions are stored minus one. For example, picker position 0 gives -1 (no
                // filter), and position 3 gives 2, which is sent as "finance".
                amountIndex = options1 - 1;
                amountSubIndex = options2 - 1;
                // The label always comes from group 0 at options2. "全部" puts back the default "金额"
                // label.
                if (amountSubOptions.get(0).get(options2).equals("全部"))
                    amountText.setText("金额");
                else
                    amountText.setText(amountSubOptions.get(0).get(options2));
                loadProjects(0);
            };
            OptionsPickerBuilder builder = new OptionsPickerBuilder(1);
            builder.context = getActivity();
            builder.optionsSelectListener = onOptionsSelectListener;
            OnOptionsLayoutListener layoutListener = pickerLayout -> {
                View finish = pickerLayout.findViewById(R.id.ok);
                finish.setOnClickListener(okButton -> {
                    amountPicker.returnData();
                    amountPicker.dismiss();
                });
            };
            builder.layoutRes = R.layout.picker_options_layout;
            builder.layoutListener = layoutListener;
            builder.isDialog = true;
            amountPicker = new OptionsPickerView<>(builder);
            amountPicker.setPicker(amounts, amountSubOptions);
            amountPicker.show();
            // Adds the one back that the select listener took off, so the picker opens on the last
            // choice.
            amountPicker.setSelectOptions(amountIndex == -1 ? 0 : amountIndex + 1,
                    amountSubIndex == -1 ? 0 : amountSubIndex + 1);
        });

        //搜索按钮的监听
        searchView.setOnClickListener(new SearchClickListener(this));
        //加载项目列表的信息
        loadProjects(0);
    }

    /**
     * Builds and shows the two-column business-type picker. The label it writes is parsed again by
     * loadProjects, so the label format and the request parameters depend on each other.
     */
    public final void showBusinessPicker() {
        businessTypes = Arrays.asList(getResources().getStringArray(R.array.business_type));
        businessSubTypes = new ArrayList<>();
        List<String> list = new ArrayList<>();
        list.add("全部");
        businessSubTypes.add(list);
        businessSubTypes.add(Arrays.asList(getResources().getStringArray(R.array.loan)));
        businessSubTypes.add(Arrays.asList(getResources().getStringArray(R.array.cross_border)));
        businessSubTypes.add(Arrays.asList(getResources().getStringArray(R.array.finance)));

        // Stores both positions minus one, then builds the business label from the chosen strings.
        OnOptionsSelectListener onOptionsSelectListener = (options1, options2, options3, v) -> {
            businessIndex = options1 - 1;
            businessSubIndex = options2 - 1;
            if (businessTypes.get(options1).equals("全部"))
                businessText.setText("业务类型");
            else {
                // For example, type "债权" with sub-type "X" gives the label "债权 X", and
                // loadProjects splits that to send "X" as bussSubTypeKey. A "全部" sub-type gives
                // the bare type name, which loadProjects leaves out.
                String type = businessTypes.get(options1),
                        subType = businessSubTypes.get(options1).get(options2);
                if (!subType.equals("全部")) {
                    businessText.setText(type + " " + subType);
                } else {
                    if ("债权".equals(type)) {
                        businessText.setText("债权");
                    } else if ("跨境".equals(type)) {
                        businessText.setText("跨境");
                    } else if ("理财".equals(type)) {
                        businessText.setText("理财");
                    }
                }
            }
            // The sub-type label shows the raw second-column string, "全部" included.
            subTypeText.setText(businessSubTypes.get(options1).get(options2));
            loadProjects(0);
        };
        OptionsPickerBuilder builder = new OptionsPickerBuilder(1);
        builder.context = getActivity();
        builder.optionsSelectListener = onOptionsSelectListener;
        OnOptionsLayoutListener layoutListener = v -> {
            View finish = v.findViewById(R.id.ok);
            finish.setOnClickListener(view -> {
                amountPicker.returnData();
                amountPicker.dismiss();
            });
        };
        builder.layoutRes = R.layout.picker_options_layout;
        builder.layoutListener = layoutListener;
        builder.isDialog = true;
        amountPicker = new OptionsPickerView<>(builder);
        amountPicker.setPicker(businessTypes, businessSubTypes);
        amountPicker.show();
        // Reopens on the last business choice; -1 maps to position 0.
        amountPicker.setSelectOptions(businessIndex == -1 ? 0 : businessIndex + 1,
                businessSubIndex == -1 ? 0 : businessSubIndex + 1);
    }

    /**
     * Starts the province and city parse off the main thread so that reading and parsing the asset
     * does not block creation.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //启动子线程解析省市数据
        new Thread(() -> {
            // The context is taken when the thread runs.
            Context context = getActivity();
            StringBuilder stringBuilder = new StringBuilder();
            try {
                AssetManager assets = context.getAssets();
                BufferedReader reader = new BufferedReader(new InputStreamReader(
                        assets.open("city.json")));
                String line;
                // Lines are joined with no separators, which still gives valid JSON because the
                // newlines in JSON are only whitespace.
                while ((line = reader.readLine()) != null) {
                    stringBuilder.append(line);
                }
                reader.close();

            } catch (IOException e) {
                e.printStackTrace();
            }
            String json = stringBuilder.toString();
            provinces = new Gson().fromJson(json, ProvinceData.class).getProvinces();
            // Puts a "全部" province in front, holding one "全部" city, both with code -1. Picker
            // position (0,0) therefore means no location filter.
            ProvinceBean provinceBean = new ProvinceBean();
            provinceBean.setName("全部");
            provinceBean.setCode(-1);
            List<CitiesBean> allCities = new ArrayList<>();
            CitiesBean cityBean = new CitiesBean();
            cityBean.setCode(-1);
            cityBean.setName("全部");
            allCities.add(cityBean);
            provinceBean.setCities(allCities);
            provinces.add(0, provinceBean);

            // Copies each province's city list into a new list, giving the nested shape that
            // setPicker takes for the second column.
            cities = new ArrayList<>();
            for (int i = 0; i < provinces.size(); i++) {
                List<CitiesBean> provinceCities = new ArrayList<>();
                for (int j = 0; j < provinces.get(i).getCities().size(); j++) {
                    provinceCities.add(provinces.get(i).getCities().get(j));
                }
                cities.add(provinceCities);
            }
            // Set last, so the city click handler opens the picker only after both lists have been
            // assigned.
            citiesLoaded = true;
        }).start();
    }


    /**
     * 加载轮播图数据
     */
    public final void loadBanner() {
        // The banner request sends no parameters.
        Map<String, Object> params = new HashMap<>();
        presenter.getBanner(params);
    }

    /**
     * Left empty; it reacts to nothing.
     */
    public void onVisibilityChanged(boolean visible) {

    }

    @Override
    public void onDestroyView() {
        // Detaches the presenter, then cancels the status request if it has not completed or been
        // cancelled.
        super.onDestroyView();
        presenter.deTatch();
        if (statusCall != null && !statusCall.isCanceled()) {
            statusCall.cancel();
        }
    }

    /**
     * Turns auto-play on and schedules the first advance after 3 seconds. The isRegistered check
     * avoids registering twice on repeated resumes, because unregistering happens only in
     * onDestroy.
     */
    @Override
    public void onResume() {
        super.onResume();
        autoPlay = true;
        bannerHandler.sendEmptyMessageDelayed(1, 3000);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Only the flag is cleared. Pending advance messages still arrive, but BannerHandler skips
     * them while autoPlay is false.
     */
    @Override
    public void onPause() {
        super.onPause();
        autoPlay = false;
    }


    /**
     * A null or empty result is ignored, so the banner already shown stays. Otherwise the pages,
     * indicator dots and listeners are all rebuilt.
     */
    @Override
    public void getBannerSuccess(List<BannerBean> beans) {
        if (beans != null && beans.size() > 0) {
            banners = beans;
            bannerUrls = new String[beans.size()];
            for (int i = 0; i < beans.size(); i++) {
                BannerBean bean = beans.get(i);
                bannerUrls[i] = bean.getPicURL();
            }

            // Clearing before adding keeps a reload from piling pages onto the old ones.
            bannerViews.clear();

            //首尾各多放一张图片，用于循环滚动
            ImageView imageView = new ImageView(getActivity());
            imageView.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            // The head page is a copy of the last banner, so swiping back from the first real page
            // shows the right image before the jump.
            Glide.with(getActivity()).load(bannerUrls[bannerUrls.length - 1]).into(imageView);
            bannerViews.add(imageView);

            for (String bannerUrl : bannerUrls) {
                ImageView view = new ImageView(getActivity());
                view.setLayoutParams(new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                view.setScaleType(ImageView.ScaleType.FIT_XY);
                Glide.with(getActivity()).load(bannerUrl).into(view);
                bannerViews.add(view);
            }
            ImageView view = new ImageView(getActivity());
            view.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            view.setScaleType(ImageView.ScaleType.FIT_XY);
            // The tail page is a copy of the first banner, which the pager reaches when it moves
            // on from the last real page.
            Glide.with(getActivity()).load(bannerUrls[0]).into(view);
            bannerViews.add(view);

            BannerPagerAdapter pagerAdapter = new BannerPagerAdapter(bannerViews);
            bannerPager.setAdapter(pagerAdapter);
            // Position 1 is the first real banner; no animation, so the head copy is never seen on
            // load.
            bannerPager.setCurrentItem(1, false);

            // One 6 dp dot per real banner, with 4 dp between dots; the first dot starts selected
            // to match position 1.
            indicatorLayout = getView().findViewById(R.id.banner_indicator);
            indicatorLayout.removeAllViews();
            for (int i = 0; i < bannerUrls.length; i++) {
                ImageView tab = new ImageView(getActivity());
                tab.setBackgroundResource(i == 0 ? R.drawable.shape_indicator_selected : R.drawable.shape_indicator_unselected);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                        AppUtils.dpToPx(getActivity(), 6), AppUtils.dpToPx(getActivity(), 6));
                if (i > 0) {
                    lp.leftMargin = AppUtils.dpToPx(getActivity(), 4);
                }
                tab.setLayoutParams(lp);
                indicatorLayout.addView(tab, i);
            }


            // Removing old listeners first keeps repeated banner loads from stacking
            // BannerPageListeners.
            bannerPager.clearOnPageChangeListeners();
            bannerPager.addOnPageChangeListener(new BannerPageListener());

            // The click position is used directly as an index into banners. A null bean or a null
            // action does nothing; otherwise AppUtils.openAction handles the action.
            pagerAdapter.setOnPageClickListener(position -> {
                if (banners.get(position) == null || banners.get(position).getAction() == null) {
                    return;
                }
                AppUtils.openAction(getActivity(), banners.get(position).getAction(), false);

            });
        }
    }

    /**
     * A page-1 result replaces the whole list; a null or empty result leaves it empty. The
     * wrapping adapter is notified, since it is the one attached to the RecyclerView.
     */
    @Override
    public void getProjectListSuccess(List<ProjectBean> data) {
        setRefreshing(false);
        projects.clear();
        if (data != null && data.size() > 0) {
            projects.addAll(data);
        }
        loadMoreAdapter.notifyDataSetChanged();
    }

    /**
     * 加载项目列表的数据
     *
     * @param loadMode 0 刷新数据 1 加载更多
     */
    public final void loadProjects(int loadMode) {
        // Mode 0 resets to page 1 and shows the spinner. Mode 1 sends the pageNum that nextPage
        // has already incremented.
        if (loadMode == 0) {
            pageNum = 1;
            setRefreshing(true);
        }
        Map<String, Object> params = new HashMap<>();
        params.put("pageNum", pageNum);

        // userId comes from prefs parsed again here rather than from the userBean field, and only
        // while the "isLogin" flag is set.
        if (SharedPrefsHelper.getInstance(getActivity()).getBoolean("isLogin")) {
            UserBean userBean = new Gson().fromJson(SharedPrefsHelper.getInstance(getActivity()).getString("userBean"), UserBean.class);
            if (userBean != null) {
                params.put("userId", userBean.getUserId());
            }
        }
        // Each filter is sent only when it has been set; -1 means the parameter is left out.
        if (cityCode != -1) {
            params.put("location", cityCode);
        }

        if (businessIndex != -1) {
            // The key is spelled "bussimessType".
            params.put("bussimessType", businessIndex);
        }
        if (amountSubIndex != -1) {
            params.put("finance", amountSubIndex);
        }
        // A label such as "债权 X" gives split[1] = "X". A label with no space makes split[1] throw
        // ArrayIndexOutOfBoundsException, which the catch absorbs, so the key is simply left out.
        try {
            String businessTypeLabel = businessText.getText().toString();
            if (!businessTypeLabel.equals("业务类型") && !businessTypeLabel.equals("债权") && !businessTypeLabel.equals("理财") && !businessTypeLabel.equals("跨境")) {
                String[] split = businessTypeLabel.split(" ");
                params.put("bussSubTypeKey", split[1]);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // loadMode is passed on to the presenter along with the assembled parameters.
        presenter.getProjectList(params, loadMode);
    }

    /**
     * A failed page-1 load stops the spinner and shows the message; the list stays as it was.
     */
    @Override
    public void getProjectListFailed(String msg, int code) {
        setRefreshing(false);
        Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * An empty result sets STATE_MORE; otherwise the rows are appended and the state becomes
     * STATE_END. pageNum stays at the page just requested.
     */
    @Override
    public void getMoreProjectListSuccess(List<ProjectBean> data) {
        if (data == null || data.size() == 0) {
            loadMoreAdapter.setState(LoadMoreAdapter.STATE_MORE);
        } else {
            projects.addAll(data);
            loadMoreAdapter.setState(LoadMoreAdapter.STATE_END);
        }
    }

    /**
     * Code 1101 sets STATE_MORE and shows the "没有更多了" toast, keeping pageNum. Any other code moves
     * pageNum back one so the next load-more asks for the same page again.
     */
    @Override
    public void getMoreProjectListFailed(String msg, int code) {
        if (code == 1101) {
            loadMoreAdapter.setState(LoadMoreAdapter.STATE_MORE);
            Toast.makeText(getActivity(), "没有更多了", Toast.LENGTH_SHORT).show();
        } else {
            pageNum--;
            loadMoreAdapter.setState(LoadMoreAdapter.STATE_END);
            Toast.makeText(getActivity(), "获取数据失败", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * A non-empty search result replaces the whole list. An empty one leaves the list alone and
     * sets STATE_MORE.
     */
    @Override
    public void getSouSuoListSuccess(List<ProjectBean> data) {
        if (data == null || data.size() == 0) {
            loadMoreAdapter.setState(LoadMoreAdapter.STATE_MORE);
        } else {
            projects.clear();
            projects.addAll(data);
            loadMoreAdapter.setState(LoadMoreAdapter.STATE_END);
        }
    }

    @Override
    public GetProjectListPresenter createPresenter() {
        return new GetProjectListPresenter();
    }

    /**
     * Left empty, so a banner failure keeps whatever banner is already shown.
     */
    @Override
    public void getBannerFailed(String msg, int code) {
    }

    /**
     * pageNum is rolled back only when a load-more was in progress (STATE_LOADING, set by
     * nextPage); a failed refresh keeps page 1.
     */
    @Override
    public void serviceError(String error) {
        setRefreshing(false);
        if (loadMoreAdapter.state == LoadMoreAdapter.STATE_LOADING) {
            pageNum--;
        }
        loadMoreAdapter.setState(LoadMoreAdapter.STATE_END);
        Toast.makeText(getActivity(), error, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onResume.
        EventBus.getDefault().unregister(this);
    }

    /**
     * "loginSuccess" parses the stored user again and reloads both the banner and page 1, so
     * user-specific parameters take effect. "stopProjectSuccess" reloads only the list.
     */
    @Subscribe
    public void onEvent(String event) {
        if ("loginSuccess".equals(event)) {
            userBean = new Gson().fromJson(SharedPrefsHelper.getInstance(getActivity()).getString("userBean"), UserBean.class);
            loadBanner();
            loadProjects(0);
        }
        if ("stopProjectSuccess".equals(event)) {
            loadProjects(0);
        }

    }

    /**
     * Returns at once if the refresh layout is not bound yet. Otherwise it changes the spinner
     * only when its state differs from the request.
     */
    public final void setRefreshing(boolean refreshing) {
        if (refreshing) {
            if (refreshLayout == null) {
                return;
            }
            if (!refreshLayout.isRefreshing()) {
                refreshLayout.setRefreshing(true);
            }
        } else {

            if (refreshLayout == null) {
                return;
            }
            if (refreshLayout.isRefreshing()) {
                refreshLayout.setRefreshing(false);
            }
        }
    }

    /**
     * A pull-to-refresh reloads page 1 of the list and the banner.
     */
    class SwipeRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

        public SwipeRefreshListener() {
        }

        @Override
        public void onRefresh() {
            refreshProjects(ProjectListFragment.this, 0);
            loadBanners(ProjectListFragment.this);

        }
    }

    /**
     * Shrinks the toolbar's side margins in proportion to how far the app bar has collapsed, and
     * swaps the toolbar and bottom-bar backgrounds depending on the scroll direction.
     */
    class AppBarOffsetListener implements AppBarLayout.OnOffsetChangedListener {

        public AppBarOffsetListener() {
        }

        @Override
        public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {

            int totalRange = appBarLayout.getTotalScrollRange();

            int currentOffset = Math.abs(verticalOffset);
            // For example, with baseMargin 40, a range of 300 and an offset of 150, the margin is
            // 40 - (int)(0.5 × 40) = 20; at offset 300 it is 0. The right margin mirrors the left.
            toolbarParams.leftMargin = baseMargin - (int) ((float) currentOffset / totalRange * baseMargin);
            toolbarParams.rightMargin = toolbarParams.leftMargin;
            Log.d("TAG", "onOffsetChanged: ... " + toolbarParams.leftMargin);
            // An offset that grows or stays the same means collapsing. Both branches act only when
            // the margin is below baseMargin and differs from the last one applied, which skips
            // repeated relayouts.
            if ((currentOffset - lastOffset) >= 0) {
                //向上滚动
                if (toolbarParams.leftMargin < baseMargin
                        && toolbarParams.leftMargin != currentMargin) {
                    // At margin 0 only the backgrounds change; the params are not applied again
                    // and currentMargin is not updated in this branch.
                    if (toolbarParams.leftMargin == 0) {
                        toolbar.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.shape_topnav_expand));
                        toolbarBottom.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.shape_topnav_expand));
                    } else {
                        toolbar.setLayoutParams(toolbarParams);
                        currentMargin = toolbarParams.leftMargin;
                    }
                }
            } else {
                //向下滚动
                if (toolbarParams.leftMargin < baseMargin
                        && toolbarParams.leftMargin != currentMargin) {
                    // Expanding adds a 6 dp elevation and the unexpanded backgrounds, then applies
                    // the new margins.
                    toolbar.setElevation(AppUtils.dpToPx(getActivity(), 6));
                    toolbar.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.shape_topnav_unexpand));
                    toolbarBottom.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.topnav_bottom));
                    toolbar.setLayoutParams(toolbarParams);
                    currentMargin = toolbarParams.leftMargin;
                }
            }
            // Saved so the next callback can work out the direction.
            lastOffset = currentOffset;
        }
    }

    /**
     * Holds the fragment through a WeakReference, so a queued message does not keep the fragment
     * reachable and does nothing once it has been collected. It does not post its next message
     * itself: BannerPageListener schedules that when the page settles.
     */
    private static class BannerHandler extends Handler {
        public WeakReference<ProjectListFragment> fragmentRef;

        public BannerHandler(ProjectListFragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            ProjectListFragment fragment = fragmentRef.get();
            if (fragment == null) {
                return;
            }
            if (msg.what == 1) {
                // A message that arrives mid-drag is dropped. When the drag settles, the page
                // listener schedules a new one.
                if (ProjectListFragment.isUserScrolling(fragment)) {
                    return;
                }
                //是否自动滚动
                if (ProjectListFragment.isAutoPlay(fragment)) {
                    // Auto-advance needs at least two real banners.
                    if (fragment.bannerUrls == null || fragment.bannerUrls.length <= 1) {
                        return;
                    }
                    int index = ProjectListFragment.getBannerPager(fragment).getCurrentItem();
                    // An animated step that may land on the tail copy; BannerPageListener then
                    // jumps back to position 1.
                    ProjectListFragment.getBannerPager(fragment).setCurrentItem((index + 1));
                }
            }
        }
    }

    // ***********************************供内部类和监听器访问字段的方法******************************************

    public static void nextPage(ProjectListFragment fragment) {
        // Incremented before the request. STATE_LOADING tells serviceError that it has to undo the
        // increment.
        fragment.pageNum++;
        fragment.loadMoreAdapter.setState(LoadMoreAdapter.STATE_LOADING);
        fragment.loadProjects(1);
    }

    /**
     * Forwards to loadProjects; SwipeRefreshListener calls it with mode 0.
     */
    public static void refreshProjects(ProjectListFragment fragment, int loadMode) {
        fragment.loadProjects(loadMode);
    }

    public static int getBannerIndex(ProjectListFragment fragment) {
        return fragment.bannerIndex;
    }

    public static EditText getSearchEdit(ProjectListFragment fragment) {
        return fragment.searchEdit;
    }

    /**
     * Returns the value just assigned, which callers may ignore.
     */
    public static int setBannerIndex(ProjectListFragment fragment, int index) {
        return fragment.bannerIndex = index;
    }


    public static LinearLayout getIndicatorLayout(ProjectListFragment fragment) {
        return fragment.indicatorLayout;
    }

    public static ViewPager getBannerPager(ProjectListFragment fragment) {
        return fragment.bannerPager;
    }

    public static boolean isUserScrolling(ProjectListFragment fragment) {
        return fragment.userScrolling;
    }

    public static boolean setUserScrolling(ProjectListFragment fragment, boolean scrolling) {
        return fragment.userScrolling = scrolling;
    }

    public static List getBannerViews(ProjectListFragment fragment) {
        return fragment.bannerViews;
    }

    public static boolean isAutoPlay(ProjectListFragment fragment) {
        return fragment.autoPlay;
    }

    public static BannerHandler getBannerHandler(ProjectListFragment fragment) {
        return fragment.bannerHandler;
    }

    public static void loadBanners(ProjectListFragment fragment) {
        fragment.loadBanner();
    }

    public static CollapsingToolbarLayout.LayoutParams getToolbarParams(ProjectListFragment fragment) {
        return fragment.toolbarParams;
    }

    public static int getBaseMargin(ProjectListFragment fragment) {
        return fragment.baseMargin;
    }

    public static int getLastOffset(ProjectListFragment fragment) {
        return fragment.lastOffset;
    }

    public static int getCurrentMargin(ProjectListFragment fragment) {
        return fragment.currentMargin;
    }

    public static Toolbar getToolbar(ProjectListFragment fragment) {
        return fragment.toolbar;
    }

    public static LinearLayout getToolbarBottom(ProjectListFragment fragment) {
        return fragment.toolbarBottom;
    }

    public static int setLastOffset(ProjectListFragment fragment, int offset) {
        return fragment.lastOffset = offset;
    }

    public static int setCurrentMargin(ProjectListFragment fragment, int margin) {
        return fragment.currentMargin = margin;
    }

    /**
     * Keeps the banner looping and its indicator dots in step, and restarts the auto-advance timer
     * each time the pager settles.
     */
    class BannerPageListener implements ViewPager.OnPageChangeListener {

        public BannerPageListener() {
        }

        @Override
        public void onPageScrollStateChanged(int state) {

            // Once settled, a copied end page is swapped without animation for the real page it
            // duplicates. With 3 banners (5 pages), position 0 jumps to 3 and position 4 jumps to
            // 1.
            if (state == ViewPager.SCROLL_STATE_IDLE) {
                if (getBannerIndex(ProjectListFragment.this) == 0) {
                    getBannerPager(ProjectListFragment.this).setCurrentItem(getBannerViews(ProjectListFragment.this).size() - 2, false);
                }

                if (getBannerIndex(ProjectListFragment.this) == getBannerViews(ProjectListFragment.this).size() - 1) {
                    getBannerPager(ProjectListFragment.this).setCurrentItem(1, false);
                }

                setUserScrolling(ProjectListFragment.this, false);
                if (isAutoPlay(ProjectListFragment.this)) {
                    // Removing pending messages first leaves a single 3-second advance queued,
                    // however many times the pager settles.
                    getBannerHandler(ProjectListFragment.this).removeMessages(1);
                    getBannerHandler(ProjectListFragment.this).sendEmptyMessageDelayed(1, 3000);
                }
            }
            // A drag marks the user as scrolling, which stops BannerHandler until the next idle
            // state.
            if (state == ViewPager.SCROLL_STATE_DRAGGING)
                setUserScrolling(ProjectListFragment.this, true);
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {

            // Saves the position for the copy-page checks above, then selects the matching dot.
            // Page p maps to dot p-1, the head copy (0) maps to the last dot and the tail copy
            // maps to dot 0. With 3 banners, position 4 lights dot 0 and position 2 lights dot 1.
            setBannerIndex(ProjectListFragment.this, position);
            for (int i = 0; i < bannerUrls.length; i++) {
                ImageView currentTab = (ImageView) getIndicatorLayout(ProjectListFragment.this).getChildAt(i);
                currentTab.setBackgroundResource(R.drawable.shape_indicator_unselected);
                if ((position == 0 && i == bannerUrls.length - 1) ||
                        ((position == getBannerViews(ProjectListFragment.this).size() - 1) && i == 0)
                        || position - 1 == i) {
                    currentTab.setBackgroundResource(R.drawable.shape_indicator_selected);
                }
            }
        }
    }
}
