/*
 * Binds ProjectBean entries into one project row layout. The status string becomes a colored
 * badge, the business type becomes a colored tag with a matching caption and value, the creation
 * time becomes a date, and the star count becomes an optional "x n" label. Each holder gets a
 * ProjectClickListener that reads the clicked project from this adapter's projects list.
 */
package app.adapter;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selvatro.kaixing.R;
import com.selvatro.kaixing.bean.ProjectBean;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

public class ProjectAdapter extends RecyclerView.Adapter {

    /**
     * ProjectClickListener reads this list directly by adapter position, so it must stay in step
     * with what the list displays.
     */
    public List<ProjectBean> projects;

    class ProjectViewHolder extends RecyclerView.ViewHolder {
        public TextView typeView;
        public TextView labelView;
        public TextView valueView;
        public TextView dateView;
        public TextView nameView;
        public TextView industryView;
        public TextView locationView;
        public TextView starCountView;
        public TextView starIconView;
        public TextView statusView;

        public ProjectViewHolder(View itemView) {
            super(itemView);
            typeView = itemView.findViewById(R.id.tv_item_project_tag);
            nameView = itemView.findViewById(R.id.tv_item_project_title);
            dateView = itemView.findViewById(R.id.tv_item_project_date);
            labelView = itemView.findViewById(R.id.tv_item_project_label);
            valueView = itemView.findViewById(R.id.tv_item_project_value);
            industryView = itemView.findViewById(R.id.tv_item_project_industry);
            starCountView = itemView.findViewById(R.id.tv_item_project_star_count);
            starIconView = itemView.findViewById(R.id.tv_item_project_star_icon);
            locationView = itemView.findViewById(R.id.tv_item_project_location);
            statusView = itemView.findViewById(R.id.tv_item_project_status);
            // The listener keeps both this holder and the adapter, so it resolves the position
            // when clicked rather than when created.
            itemView.setOnClickListener(new ProjectClickListener(this,ProjectAdapter.this));
        }

    }

    public ProjectAdapter(List<ProjectBean> projects) {
        this.projects = projects;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_project,parent,false);
        return new ProjectViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ProjectViewHolder viewHolder = (ProjectViewHolder) holder;
        TextView statusView = viewHolder.statusView;
        ProjectBean bean = projects.get(position);

        // Every branch sets the badge's visibility, so a recycled row never keeps a badge from an
        // earlier project. Only the three known statuses show a badge, each with its own color.
        if ("已驳回".equals(bean.getProjectStatus())) {
            statusView.setVisibility(View.VISIBLE);
            statusView.setText("已驳回");
            ((GradientDrawable) statusView.getBackground()).setColor(Color.parseColor("#fa0000"));
        } else if ("已请求".equals(bean.getProjectStatus())) {
            statusView.setVisibility(View.VISIBLE);
            statusView.setText("已请求");
            ((GradientDrawable) statusView.getBackground()).setColor(Color.parseColor("#59d53a"));
        } else if ("已接单".equals(bean.getProjectStatus())) {
            statusView.setVisibility(View.VISIBLE);
            statusView.setText("已接单");
            ((GradientDrawable) statusView.getBackground()).setColor(Color.parseColor("#4A90E2"));
        } else {
            statusView.setVisibility(View.GONE);
        }

        // Each known business type picks its own caption for labelView and its own bean field for
        // valueView: risk level, financing requirement or cross-border amount.
        if ("理财".equals(bean.getBussinessType())) {
            viewHolder.labelView.setText("风险等级");
            viewHolder.typeView.setText("理财");
            viewHolder.valueView.setText(bean.getRiskLevel());
            ((GradientDrawable) viewHolder.typeView.getBackground()).setColor(ContextCompat.getColor(holder.itemView.getContext(), R.color.investment_tag_color));
        } else if ("债权".equals(bean.getBussinessType())) {
            viewHolder.labelView.setText("融资额度");
            viewHolder.typeView.setText("债权");
            viewHolder.valueView.setText(bean.getFinanceRequire());
            ((GradientDrawable) viewHolder.typeView.getBackground()).setColor(ContextCompat.getColor(holder.itemView.getContext(), R.color.debt_tag_color));
        } else if ("跨境".equals(bean.getBussinessType())) {
            viewHolder.labelView.setText("出入境金额");
            viewHolder.typeView.setText("跨境");
            viewHolder.valueView.setText(bean.getExitentryAmount());
            ((GradientDrawable) viewHolder.typeView.getBackground()).setColor(ContextCompat.getColor(holder.itemView.getContext(), R.color.remittance_tag_color));
        } else {
            // An unknown type shows its raw text, blanks the caption and value, and leaves the
            // tag's background color unchanged.
            viewHolder.labelView.setText("");
            viewHolder.typeView.setText(bean.getBussinessType());
            viewHolder.valueView.setText("");
        }

        // The creation time is read as seconds and multiplied into milliseconds, and the long
        // literal makes the product long; for example, 1500000000 becomes 1500000000000.
        long time = bean.getCreateTime()*1000l;

        // A new formatter is made for each bind, and the day shown depends on the device's default
        // time zone.
        viewHolder.dateView.setText(new SimpleDateFormat("yyyy-MM-dd",Locale.CHINA).format(time));
        viewHolder.nameView.setText(bean.getProjectName());
        viewHolder.industryView.setText(bean.getIndustry());
        viewHolder.locationView.setText(bean.getLocation());

        // Zero or negative stars hide the icon and the count but keep their space, since INVISIBLE
        // is used.
        if (bean.getStar() <=0) {
            viewHolder.starIconView.setVisibility(View.INVISIBLE);
            viewHolder.starCountView.setVisibility(View.INVISIBLE);
        } else {
            viewHolder.starIconView.setVisibility(View.VISIBLE);
            viewHolder.starCountView.setVisibility(View.VISIBLE);
            // For example, three stars show as "x 3".
            viewHolder.starCountView.setText(new StringBuilder("x ").append(bean.getStar()).toString());
        }
    }

    @Override
    public int getItemCount() {
        return projects.size();
    }
}
