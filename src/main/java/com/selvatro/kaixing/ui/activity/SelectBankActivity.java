/*
 * Lets the user pick a bank from the finance_bank table in the city.db SQLite file, under the
 * app's external "file" directory, and returns the pick to the caller. onCreate loads every row on
 * a background thread. Each row's position and first letter are recorded so that letter headers
 * can be drawn by SectionDecoration and listed in the sidebar index. The loaded names are then
 * handed to the UI thread for the adapter. searchBanks runs a substring query and swaps in an
 * adapter over the results, while the isSearching flag turns the headers off. Tapping any row
 * returns its name as the "bank" extra with RESULT_OK and finishes the screen.
 */
package com.selvatro.kaixing.ui.activity;

import app.util.AppUtils;

import app.base.BaseActivity;
import app.ui.listener.SelectBankClearClickListener;
import app.ui.listener.SelectBankSearchWatcher;
import app.ui.listener.SelectBankSidebarListener;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextPaint;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvatro.kaixing.R;
import com.selvatro.kaixing.bean.SectionBean;
import com.selvatro.kaixing.widget.Sidebar;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 选择银行
 */

public class SelectBankActivity extends BaseActivity {

    /**
     * Maps the adapter position of the first bank with each firstword to that word; for rows A, A,
     * B the map is {0: A, 2: B}. A header is drawn only above those positions.
     */
    public HashMap<Integer, String> sectionTitles = new HashMap<>();//初始化索引
    /**
     * One sidebar section per distinct firstword, each storing the position where its group
     * starts.
     */
    public List<SectionBean> list = new ArrayList<>();//索引的数据
    /**
     * Backs the default adapter and is changed only on the UI thread.
     */
    public List<String> banks = new ArrayList<>();
    /**
     * Reused for every search and cleared before each query.
     */
    public List<String> searchData = new ArrayList<>();
    /**
     * Row counter advanced once per row read, so it equals each row's position in banks.
     */
    public int bankPosition = 0;//读到的银行的行号,作为索引的key
    /**
     * While true, every row gets the plain 1dp divider, because search-result positions do not
     * match the keys in sectionTitles.
     */
    public boolean isSearching = false;

    @Override
    public int getLayoutId() {
        return R.layout.activity_select_bank;
    }

    @Override
    public boolean hasBackButton() {
        return true;
    }

    public LinearLayoutManager layoutManager;
    public RecyclerView recyclerView;
    public BankAdapter adapter;

    public Sidebar sidebar;
    public TextView tv_float;

    public ImageView iv_delete;
    public EditText et_search;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("选择银行");

        tv_float = findViewById(R.id.tv_float);
        recyclerView = findViewById(R.id.recycleView);

        //创建默认的线性LayoutManager
        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new SectionDecoration());

        //创建并设置Adapter
        adapter = new BankAdapter(banks);
        recyclerView.setAdapter(adapter);

        iv_delete = findViewById(R.id.iv_delete);
        et_search = findViewById(R.id.et_search);
        et_search.addTextChangedListener(new SelectBankSearchWatcher(this));
        iv_delete.setOnClickListener(new SelectBankClearClickListener(this));
        //初始化索引数据
        new Thread(() -> {
            SQLiteDatabase database = SQLiteDatabase.openOrCreateDatabase(new File(getExternalFilesDir("file"), "city.db"), null);
            Cursor cursor = database.rawQuery("select * from finance_bank", null);
            List<String> loaded = new ArrayList<>();
            while (cursor.moveToNext()) {
                String bank = cursor.getString(cursor.getColumnIndex("bank"));
                loaded.add(bank);
                String firstWord = cursor.getString(cursor.getColumnIndex("firstword"));
                // containsValue scans the whole map for each row, so the first occurrence wins and
                // later repeats add no section.
                if (!sectionTitles.containsValue(firstWord)) {
                    sectionTitles.put(this.bankPosition, firstWord);
                    SectionBean section = new SectionBean();
                    section.setSectionIndex(this.bankPosition);
                    section.setTitle(firstWord);
                    list.add(section);
                }
                this.bankPosition += 1;
            }
            // Runnables posted to the UI thread run only after onCreate returns, and by then the
            // sidebar field below has been assigned.
            runOnUiThread(() -> sidebar.setSections(list));
            runOnUiThread(() -> {
                // Names are gathered in a local list on the worker thread and added to banks on
                // the UI thread, together with the notify call.
                banks.addAll(loaded);
                adapter.notifyDataSetChanged();
            });
            cursor.close();
            database.close();
        }).start();

        sidebar = findViewById(R.id.sidebar);
        sidebar.setFloatView(tv_float);
        sidebar.setOnTouchSectionListener(new SelectBankSidebarListener(this));

    }

    class SectionDecoration extends RecyclerView.ItemDecoration {
        public Rect mBounds = new Rect();
        public Paint mSectionPaint, mDividerPaint;
        public Paint mTextPaint;
        public Paint.FontMetrics metrics;

        public SectionDecoration() {
            //文字背景色
            mSectionPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            mSectionPaint.setColor(ContextCompat.getColor(getBaseContext(), R.color.jjgy_bg_white));
            //分割线颜色
            mDividerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            mDividerPaint.setColor(ContextCompat.getColor(getBaseContext(), R.color.jjgy_bg_white));
            //文字颜色
            mTextPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
            mTextPaint.setColor(ContextCompat.getColor(getBaseContext(), R.color.jjgy_text_color));
            //文字大小
            int textSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, getBaseContext().getResources().getDisplayMetrics());
            mTextPaint.setTextSize(textSize);
            metrics = mTextPaint.getFontMetrics();
        }


        @Override
        public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
            for (int i = 0; i < parent.getChildCount(); i++) {
                View child = parent.getChildAt(i);
                parent.getDecoratedBoundsWithMargins(child, mBounds);
                int position = parent.getChildAdapterPosition(child);
                // Header rows get a 30dp band filled with the section paint and the letter drawn
                // in it; all other rows get a 1dp divider. These sizes match the space reserved in
                // getItemOffsets.
                if (sectionTitles.get(position) != null && !isSearching) {
                    Rect sectionBounds = new Rect(0, mBounds.top, mBounds.right, mBounds.top + AppUtils.dpToPx(parent.getContext(), 30));
                    c.drawRect(sectionBounds, mSectionPaint);
                    String decorationText = sectionTitles.get(position);
                    float x = AppUtils.dpToPx(parent.getContext(), 16);
                    // Text baseline = band centre + (bottom − top)/2 − bottom. For example, top
                    // 100, a 90px band, and font top −40 / bottom 10 give 145 + 25 − 10 = 160.
                    float y = (mBounds.top + mBounds.top + AppUtils.dpToPx(parent.getContext(), 30)) / 2f + (metrics.bottom - metrics.top) / 2 - metrics.bottom;
                    c.drawText(decorationText, x, y, mTextPaint);
                } else {
                    Rect sectionBounds = new Rect(0, mBounds.top, mBounds.right, mBounds.top + AppUtils.dpToPx(parent.getContext(), 1));
                    c.drawRect(sectionBounds, mDividerPaint);
                }


            }
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // A view without an adapter position gives −1, which has no entry in the map, so it
            // gets the divider.
            int position = parent.getChildAdapterPosition(view);
            if (sectionTitles.get(position) != null && !isSearching) {
                // The top offset pushes the item down to leave room for what onDraw paints above
                // it.
                outRect.set(0, AppUtils.dpToPx(view.getContext(), 30), 0, 0);
            } else {
                outRect.set(0, AppUtils.dpToPx(view.getContext(), 1), 0, 0);
            }
        }

        @Override
        public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        }
    }

    /**
     * The same adapter class serves the full list and the search results; it reads whichever list
     * it was given.
     */
    public class BankAdapter extends RecyclerView.Adapter<BankAdapter.BankViewHolder> {
        public List<String> items;

        public BankAdapter(List<String> items) {
            this.items = items;
        }

        @Override
        public BankViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_bank, parent, false);

            return new BankViewHolder(view);
        }

        @Override
        public void onBindViewHolder(BankViewHolder holder, int position) {
            holder.name.setText(items.get(position));
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        class BankViewHolder extends RecyclerView.ViewHolder {
            public TextView name;

            public BankViewHolder(View itemView) {
                super(itemView);
                name = itemView.findViewById(R.id.tv_name);
                itemView.setOnClickListener(v -> {
                    Intent data = new Intent();
                    // The position is read at click time, so the name matches the row as currently
                    // bound.
                    data.putExtra("bank", items.get(getAdapterPosition()));
                    setResult(RESULT_OK, data);
                    finish();
                });
            }
        }
    }

    /**
     * Runs the query synchronously on the calling thread. The keyword is wrapped in % for a
     * substring match and bound as an argument, not concatenated into the SQL. An empty keyword
     * matches every bank, and % or _ typed by the user act as wildcards.
     */
    public static void searchBanks(SelectBankActivity activity, String keyword) {
        activity.searchData.clear();
        String sql = "select bank from finance_bank where bank like ?";
        SQLiteDatabase database = SQLiteDatabase.openOrCreateDatabase(new File(activity.getExternalFilesDir("file"), "city.db"), null);
        Cursor cursor = database.rawQuery(sql, new String[]{"%" + keyword + "%"});
        while (cursor.moveToNext()) {
            String bank = cursor.getString(cursor.getColumnIndex("bank"));
            activity.searchData.add(bank);
        }
        cursor.close();
        database.close();
        Log.d("TAG", "search: ...... " + activity.searchData);
        // Each search installs a new adapter over searchData rather than notifying the existing
        // one.
        activity.recyclerView.setAdapter(activity.new BankAdapter(activity.searchData));
    }

    /**
     * Returns the live fields themselves, typed as raw List and HashMap.
     */
    public static List getBanks(SelectBankActivity activity) {
        return activity.banks;
    }

    public static HashMap getSectionTitles(SelectBankActivity activity) {
        return activity.sectionTitles;
    }

    /**
     * Returns the value it was given, so a call can be used inline as that flag.
     */
    public static boolean setSearching(SelectBankActivity activity, boolean isSearching) {
        activity.isSearching = isSearching;
        return isSearching;
    }

    public static boolean isSearching(SelectBankActivity activity) {
        return activity.isSearching;
    }
}
