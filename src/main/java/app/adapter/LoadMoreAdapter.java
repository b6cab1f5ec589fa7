/*
 * Decorates another RecyclerView adapter with one footer row after its last item, showing loading
 * progress or an end message. Item count, view type and binding are answered here for the footer
 * and passed on to the wrapped adapter for every other position, with positions unchanged. The
 * footer's look follows the state field; setState updates it and then rebinds the whole list. On a
 * GridLayoutManager, a FooterSpanSizeLookup stretches the footer across the row.
 */
package app.adapter;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.selvatro.kaixing.R;

/**
 * 下拉加载更多Adapter
 */


public class LoadMoreAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final static int STATE_LOADING = 0x001;//加载状态
    public final static int STATE_END = 0x002;//加载状态
    public final static int STATE_MORE = 0x003;//加载状态

    public static final int VIEWTYPE_FOOTER = 0x002;
    public static final int VIEWTYPE_ITEM = 0x001;
    /**
     * Starts in STATE_END, which keeps the footer row present but with its progress bar and
     * loading text invisible.
     */
    public int state = STATE_END;
    public RecyclerView.Adapter wrappedAdapter;

    /**
     * 用包装的adapter构建
     * @param adapter
     */
    public LoadMoreAdapter(RecyclerView.Adapter adapter) {
        this.wrappedAdapter = adapter;
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        if( viewType == VIEWTYPE_FOOTER ){
            View view = LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.footer_list, viewGroup, false);
            return new FooterViewHolder(view);
        }else{
            // Wrapped rows always arrive here with VIEWTYPE_ITEM, because getItemViewType never
            // consults the wrapped adapter's own view types.
            return wrappedAdapter.onCreateViewHolder(viewGroup,viewType);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Only the position equal to the wrapped count is the footer: with 4 wrapped items,
        // position 4 is the footer and 0 to 3 are items.
        return (position+1) == (wrappedAdapter.getItemCount()+1) ?VIEWTYPE_FOOTER:VIEWTYPE_ITEM;
    }/**
     * 设置加载状态
     * @param state 现加载状态
     */
    public void setState(int state){
        this.state = state;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // The extra one is the footer, so an empty wrapped adapter still shows a single footer
        // row.
        return wrappedAdapter.getItemCount() + 1;
    }
    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        // The span lookup is installed only if the RecyclerView already has its layout manager
        // when this adapter is attached.
        if(layoutManager instanceof GridLayoutManager){
            GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
            gridLayoutManager.setSpanSizeLookup(new FooterSpanSizeLookup(this,gridLayoutManager));
        }
    }
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if( holder instanceof FooterViewHolder ){
            FooterViewHolder footerViewHolder = (FooterViewHolder) holder;
            switch ( state ) {
                case STATE_LOADING:
                    footerViewHolder.progressBar.setVisibility(View.VISIBLE);
                    footerViewHolder.loadingText.setVisibility(View.VISIBLE);
                    footerViewHolder.endText.setVisibility(View.GONE);
                    break;
                case STATE_END:
                    // INVISIBLE keeps the footer's space in the layout, unlike GONE.
                    footerViewHolder.progressBar.setVisibility(View.INVISIBLE);
                    footerViewHolder.loadingText.setVisibility(View.INVISIBLE);
                    footerViewHolder.endText.setVisibility(View.GONE);
                    break;
                case STATE_MORE:
                    footerViewHolder.progressBar.setVisibility(View.GONE);
                    footerViewHolder.loadingText.setVisibility(View.GONE);
                    footerViewHolder.endText.setVisibility(View.VISIBLE);
                    break;
                // Any other state value leaves the footer views as they were last set.
                default:
                    break;
            }
        } else {
            wrappedAdapter.onBindViewHolder(holder, position);
        }

    }
    private class FooterViewHolder extends RecyclerView.ViewHolder {
        public ProgressBar progressBar;
        public TextView loadingText;
        public TextView endText;
        public FooterViewHolder(View itemView) {
            super(itemView);
            progressBar = itemView.findViewById(R.id.footer_progress);
            loadingText = itemView.findViewById(R.id.footer_loading_text);
            endText = itemView.findViewById(R.id.footer_end_text);
        }
    }

}
