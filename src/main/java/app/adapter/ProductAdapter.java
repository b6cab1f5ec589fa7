/*
 * Shows a list of ProductBean rows in one of two row layouts, chosen by the type given at
 * construction. Type 0 uses the finance layout and holder; any other type uses the generic product
 * layout, with a colored tag for types 1 to 3. Row clicks open a detail screen: the listener is
 * cast to FinanceProductListFragment, the clicked product is looked up by adapter position in that
 * fragment's productList, and the detail fragment is shown through the fragment's activity.
 */
package app.adapter;

import android.graphics.drawable.GradientDrawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.product.commit.FinanceDetailFragment;
import app.product.commit.FinanceProductListFragment;
import app.product.commit.OtherProductDetailFragment;

import com.selvatro.kaixing.R;
import com.selvatro.kaixing.bean.ProductBean;

import java.util.List;

/**
 * 产品适配器
 */
public class ProductAdapter extends RecyclerView.Adapter {
    /**
     * Both holders cast this to FinanceProductListFragment on click; while it is null, clicks do
     * nothing.
     */
    public ProductClickListener listener;
    /**
     * Declares no methods, so it only gives a type to the object stored in listener.
     */
    public interface ProductClickListener{

    }

    class FinanceProductViewHolder extends RecyclerView.ViewHolder {
        public TextView currencyView;
        public TextView titleView;
        public TextView dateView;
        public TextView productTypeView;
        public TextView thresholdView;

        public FinanceProductViewHolder(View itemView) {
            super(itemView);
            currencyView = itemView.findViewById(R.id.finance_tag_currency);
            titleView = itemView.findViewById(R.id.item_product_title);
            dateView = itemView.findViewById(R.id.tv_item_project_date);
            thresholdView = itemView.findViewById(R.id.item_product_threshold);
            productTypeView = itemView.findViewById(R.id.item_product_type);
            itemView.setOnClickListener(v->{
                if (listener != null) {
                    int position = getAdapterPosition();
                    FinanceProductListFragment fragment = ((FinanceProductListFragment)listener);
                    // The id comes from the fragment's productList, not from this adapter's
                    // products, so a row's position has to index the same product in both lists.
                    FinanceDetailFragment detailFragment = FinanceDetailFragment.newInstance(fragment.productList.get(position).getId());
                    fragment.activity.showFragment(detailFragment,true);//跳转

                }
            });
        }
    }

    class ProductTypeViewHolder extends RecyclerView.ViewHolder {
        public TextView tagView;
        public TextView typeView;
        public TextView dateView;

        public ProductTypeViewHolder(View itemView) {
            super(itemView);
            tagView = itemView.findViewById(R.id.tv_item_project_tag);
            typeView = itemView.findViewById(R.id.item_product_title);
            dateView = itemView.findViewById(R.id.tv_item_project_date);
            itemView.setOnClickListener(v->{
                if (listener != null) {
                    int position = getAdapterPosition();
                    FinanceProductListFragment fragment = ((FinanceProductListFragment)listener);
                    // Besides the product id, the fragment's type is passed on to the
                    // other-product detail screen.
                    OtherProductDetailFragment detailFragment = OtherProductDetailFragment.newInstance(fragment.productList.get(position).getId(),fragment.type);
                    fragment.activity.showFragment(detailFragment,true);//跳转
                }
            });
        }
    }

    public List<ProductBean> products;//产品列表

    public int type;//产品种类

    /**
     * 产品适配器构建器
     * @param products 产品列表
     * @param type 产品种类
     */
    public ProductAdapter(List<ProductBean> products, int type) {
        this.products = products;
        this.type = type;
    }

    @Override
    public int getItemCount() {
        return products.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The viewType argument is ignored; the adapter-wide type alone decides the layout, so all
        // rows in one adapter share one holder class.
        if (type == 0) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_product_finance,parent,false);
            return new FinanceProductViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_product_other,parent,false);
            return new ProductTypeViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // This must make the same type test as onCreateViewHolder, because the holder cast below
        // depends on it.
        if (type == 0) {
            FinanceProductViewHolder viewHolder = (FinanceProductViewHolder) holder;
            ProductBean bean = products.get(position);
            // The currency tag's background must be a GradientDrawable in the layout for the color
            // call below to work.
            viewHolder.currencyView.setText(bean.getCurrency());
            ((GradientDrawable)viewHolder.currencyView.getBackground())
                    .setColor(ContextCompat.getColor(viewHolder.itemView.getContext(), R.color.investment_tag_color));
            // The title is a fixed label rather than a field of the bean.
            viewHolder.titleView.setText("理财产品");
            viewHolder.dateView.setText(bean.getDate());
            viewHolder.thresholdView.setText(bean.getThreshoid());
            viewHolder.productTypeView.setText(bean.getProducttype());
        } else {
            ProductTypeViewHolder viewHolder = (ProductTypeViewHolder) holder;
            // Types 1, 2 and 3 each set their own tag text and tag background color.
            if (type == 1) {
                viewHolder.tagView.setText("债权");
                ((GradientDrawable) viewHolder.tagView.getBackground())
                        .setColor(ContextCompat.getColor(viewHolder.itemView.getContext(), R.color.debt_tag_color));
            } else if (type == 2) {
                viewHolder.tagView.setText("外汇");
                ((GradientDrawable) viewHolder.tagView.getBackground())
                        .setColor(ContextCompat.getColor(viewHolder.itemView.getContext(), R.color.remittance_tag_color));
            } else if (type == 3) {
                viewHolder.tagView.setText("其他");
                ((GradientDrawable) viewHolder.tagView.getBackground())
                        .setColor(ContextCompat.getColor(viewHolder.itemView.getContext(), R.color.others_tag_color));
            }
            ProductBean bean = products.get(position);
            // Rows of the other types show the bean's type string as their title line.
            viewHolder.typeView.setText(bean.getType());
            viewHolder.dateView.setText(bean.getDate());
        }
    }
}
