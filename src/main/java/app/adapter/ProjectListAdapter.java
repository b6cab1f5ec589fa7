/*
 * Shows a list of project records as cards in a RecyclerView. Each bind formats the creation time
 * as a date and shows or hides the star score. It prefixes the industry and location with labels
 * and draws their values in black. It picks a finance label, value and tag colour from the
 * business type, and a status badge from the project status. Tapping a card reports its adapter
 * position to mListener when one is set.
 */
package app.adapter;

import android.support.v4.content.ContextCompat;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.text.StringHelper;

import com.selvatro.kaixing.R;
import com.selvatro.kaixing.bean.ProjectBean;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

public class ProjectListAdapter extends RecyclerView.Adapter {

    /**
     * Read directly on every bind and count, so changes to this list need the matching notify call
     * before the cards reflect them.
     */
    public List<ProjectBean> mDatas;

    /**
     * May stay null, and taps are then ignored.
     */
    public OnItemClickListener mListener;

    public ProjectListAdapter(List<ProjectBean> projects) {
        mDatas = projects;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_recyclerview, parent,
                false);
        return new ProjectViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        ProjectViewHolder holder = (ProjectViewHolder) viewHolder;
        ProjectBean data = mDatas.get(position);
        String bussinessType = data.getBussinessType();
        // Creation time is taken as seconds and turned into milliseconds. The 1000L makes the
        // product a long, so 1500000000 becomes 1500000000000 without int overflow.
        long timestamp = data.getCreateTime() * 1000L;
        // A fresh formatter is made on each bind and formats in the device's default time zone.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        String timeStr = sdf.format(timestamp);
        holder.getDate().setText(timeStr);
        holder.getBusinessType().setText(bussinessType);
        holder.getProjectName().setText(data.getProjectName());
        int star = data.getStar();
        // A score of 0 still shows; only negative scores hide it. When hidden, the first star is
        // GONE, while the second star and the score are INVISIBLE and keep their space.
        if (star >= 0) {
            holder.getStarIconOne().setVisibility(View.VISIBLE);
            holder.getStarIconTwo().setVisibility(View.VISIBLE);
            holder.getStarScore().setVisibility(View.VISIBLE);
            // Appending "" turns the int into text. Passing the int itself to setText would be
            // read as a string resource id.
            holder.getStarScore().setText(star + "");
        } else {
            holder.getStarIconOne().setVisibility(View.GONE);
            holder.getStarIconTwo().setVisibility(View.INVISIBLE);
            holder.getStarScore().setVisibility(View.INVISIBLE);
        }
        SpannableString industry = new SpannableString(
                StringHelper.startBuilder("行业  ").append(data.getIndustry()).toString());
        // Offset 4 is the length of the prefix, two characters plus two spaces, so only the
        // appended value is coloured. For an industry of two characters, the span covers 4 to 6.
        industry.setSpan(new ForegroundColorSpan(Color.parseColor("#000000")), 4,
                industry.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        holder.getIndustry().setText(industry);
        SpannableString location = new SpannableString(
                StringHelper.startBuilder("地区  ").append(data.getLocation()).toString());
        // Uses the same offset rule as the industry line, for the location prefix.
        location.setSpan(new ForegroundColorSpan(Color.parseColor("#000000")), 4,
                location.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        holder.getLocation().setText(location);
        // Comparing with the literal first makes a null type fall through to the last branch
        // instead of throwing.
        if ("债权".equals(bussinessType)) {
            holder.getFinanceLabel().setText("融资额度");
            holder.getFinanceValue().setText(data.getFinanceRequire());
            // The tag's background must be a GradientDrawable for this cast to hold, and its fill
            // is recoloured per business type.
            GradientDrawable drawable = (GradientDrawable) holder.getBusinessType().getBackground();
            drawable.setColor(ContextCompat.getColor(holder.itemView.getContext(), R.color.tag_debt));
        } else if ("理财".equals(bussinessType)) {
            holder.getFinanceLabel().setText("风险等级");
            holder.getFinanceValue().setText(data.getRiskLevel());
            GradientDrawable drawable = (GradientDrawable) holder.getBusinessType().getBackground();
            drawable.setColor(ContextCompat.getColor(holder.itemView.getContext(), R.color.tag_finance));
        } else if ("跨境".equals(bussinessType)) {
            holder.getFinanceLabel().setText("出入境资金");
            holder.getFinanceValue().setText(data.getExitentryAmount());
            GradientDrawable drawable = (GradientDrawable) holder.getBusinessType().getBackground();
            drawable.setColor(ContextCompat.getColor(holder.itemView.getContext(), R.color.tag_cross_border));
        } else {
            // Clearing both fields keeps a recycled card from showing the previous project's
            // finance data.
            holder.getFinanceLabel().setText("");
            holder.getFinanceValue().setText("");
        }
        String status = data.getProjectStatus();
        // Each known status sets the icon VISIBLE again, because a recycled card may have had it
        // hidden by the last branch.
        if ("已接单".equals(status)) {
            holder.getStatusIcon().setVisibility(View.VISIBLE);
            holder.getStatusIcon().setBackgroundResource(R.mipmap.received);
        } else if ("已完成".equals(status)) {
            holder.getStatusIcon().setVisibility(View.VISIBLE);
            holder.getStatusIcon().setBackgroundResource(R.mipmap.completed);
        } else if ("已终止".equals(status)) {
            holder.getStatusIcon().setVisibility(View.VISIBLE);
            holder.getStatusIcon().setBackgroundResource(R.mipmap.stoped);
        } else if ("已请求".equals(status)) {
            holder.getStatusIcon().setVisibility(View.VISIBLE);
            holder.getStatusIcon().setBackgroundResource(R.mipmap.daishenhe);
        } else if ("已驳回".equals(status)) {
            holder.getStatusIcon().setVisibility(View.VISIBLE);
            holder.getStatusIcon().setBackgroundResource(R.mipmap.yibohui);
        } else if ("已暂停".equals(status)) {
            holder.getStatusIcon().setVisibility(View.VISIBLE);
            holder.getStatusIcon().setBackgroundResource(R.mipmap.yizanting);
        } else {
            // Any other status, including null, hides the badge and frees its space.
            holder.getStatusIcon().setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    /**
     * Not static, so the click lambda reads the adapter's current mListener at tap time.
     */
    class ProjectViewHolder extends RecyclerView.ViewHolder {

        public TextView businessType;
        public TextView projectName;
        public TextView financeLabel;
        public TextView date;
        public TextView starScore;
        public TextView financeValue;
        public TextView industry;
        public TextView location;

        public ImageView starIconOne;
        public ImageView starIconTwo;
        public ImageView statusIcon;

        public ProjectViewHolder(View itemView) {
            super(itemView);
            // Views are looked up once per holder and reused across binds.
            starIconOne = itemView.findViewById(R.id.star_one);
            starIconTwo = itemView.findViewById(R.id.star_two);
            statusIcon = itemView.findViewById(R.id.status_icon);
            businessType = itemView.findViewById(R.id.business_type);
            projectName = itemView.findViewById(R.id.project_name);
            financeLabel = itemView.findViewById(R.id.finance_label);
            date = itemView.findViewById(R.id.date);
            starScore = itemView.findViewById(R.id.star_score);
            financeValue = itemView.findViewById(R.id.finance_value);
            industry = itemView.findViewById(R.id.industry);
            location = itemView.findViewById(R.id.location);
            itemView.setOnClickListener(view -> {
                if (mListener != null) {
                    // getAdapterPosition can be RecyclerView.NO_POSITION (-1) when the item was
                    // removed or its position is not settled yet, and that value is passed on as
                    // is.
                    mListener.onItemClick(getAdapterPosition());
                }
            });
        }

        public TextView getDate() {
            return date;
        }

        public TextView getBusinessType() {
            return businessType;
        }

        public ImageView getStatusIcon() {
            return statusIcon;
        }

        public TextView getProjectName() {
            return projectName;
        }

        public ImageView getStarIconOne() {
            return starIconOne;
        }

        public ImageView getStarIconTwo() {
            return starIconTwo;
        }

        public TextView getStarScore() {
            return starScore;
        }

        public TextView getIndustry() {
            return industry;
        }

        public TextView getLocation() {
            return location;
        }

        public TextView getFinanceLabel() {
            return financeLabel;
        }

        public TextView getFinanceValue() {
            return financeValue;
        }
    }

    /**
     * Receives the adapter position of the tapped card.
     */
    public interface OnItemClickListener {
        void onItemClick(int position);
    }

}
