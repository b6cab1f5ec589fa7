/*
 * Draws the steps of a project as a vertical timeline in a RecyclerView. onBindViewHolder picks a
 * layout from the row's place (first, last or in between), whether the step is the current one,
 * and its result code 0 or 1. Each of these layouts sets the visibility of all nine row views,
 * colours the connector lines it shows, and sets the step text. Rows that offer actions wire their
 * buttons to mListener.showStepDialog with the step's progress value, a dialog type and the remark
 * button. Dates come from the approve time, which is given in seconds.
 */
package app.adapter;

import android.support.v4.content.ContextCompat;

import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvatro.kaixing.R;
import com.selvatro.kaixing.bean.ProjectStepBean;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

public class ProjectStepAdapter extends RecyclerView.Adapter {

    /**
     * Read directly on every bind; the row position compared with the list size decides which row
     * is the last.
     */
    public List<ProjectStepBean> mDatas;

    /**
     * May stay null, and button taps then do nothing.
     */
    public OnStepActionListener mListener;

    public ProjectStepAdapter(List<ProjectStepBean> steps) {
        mDatas = steps;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_project_step,
                parent, false);
        return new StepViewHolder(view);
    }

    // dialog type 0 opens the step action, 1 opens the remark
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // The layout is chosen by position first, so a step's own current flag and result only
        // matter for rows after the first.
        StepViewHolder holder = (StepViewHolder) viewHolder;
        ProjectStepBean data = mDatas.get(position);
        // The first row opens the timeline: no top line, the arrow instead of a node, and a bottom
        // line in the done colour. It also shows its date and a view-remark button, whatever its
        // current flag or result.
        if (position == 0) {
            holder.getProgressText().setVisibility(View.VISIBLE);
            holder.getDate().setVisibility(View.VISIBLE);
            holder.getLineTop().setVisibility(View.GONE);
            holder.getLineBottom().setVisibility(View.VISIBLE);
            holder.getNodeIcon().setVisibility(View.GONE);
            holder.getNodeArrowIcon().setVisibility(View.VISIBLE);
            // No action button here, so the first row only offers the remark dialog.
            holder.getActionButton().setVisibility(View.GONE);
            holder.getRemarkButton().setVisibility(View.VISIBLE);
            holder.getRemarkButton().setText("查看备注");
            holder.getTimeLabel().setVisibility(View.VISIBLE);
            holder.getLineBottom().setBackgroundColor(ContextCompat.getColor(holder.itemView.getContext(),
                    R.color.step_done));
            holder.getProgressText().setText(data.getProgressText());
            holder.getProgressText().setTextColor(ContextCompat.getColor(holder.itemView.getContext(),
                    R.color.step_done));
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
            // Approve time in seconds times 1000L gives milliseconds as a long, formatted as
            // yyyy-MM-dd in the default time zone.
            String timeStr = sdf.format(data.getApproveTime() * 1000L);
            holder.getDate().setText(timeStr);
            // The listener gets the step's progress value rather than the row position, together
            // with the remark button view.
            holder.getRemarkButton().setOnClickListener(view -> {
                if (mListener != null) {
                    mListener.showStepDialog(data.getProgress(), 1, holder.getRemarkButton());
                }
            });
        } else if (position == mDatas.size() - 1) {
            // A current last step ends the line. Only the top line shows, in the pending colour,
            // with a pending node and both buttons but no date or time label.
            if (data.isCurrentProgress()) {
                holder.getProgressText().setVisibility(View.VISIBLE);
                holder.getDate().setVisibility(View.GONE);
                holder.getLineTop().setVisibility(View.VISIBLE);
                holder.getLineBottom().setVisibility(View.GONE);
                holder.getNodeIcon().setVisibility(View.VISIBLE);
                holder.getNodeArrowIcon().setVisibility(View.GONE);
                holder.getActionButton().setVisibility(View.VISIBLE);
                holder.getRemarkButton().setVisibility(View.VISIBLE);
                // Unlike a current middle step, the label here is always the view text, whether or
                // not a remark exists.
                holder.getRemarkButton().setText("查看备注");
                holder.getTimeLabel().setVisibility(View.GONE);
                holder.getLineTop().setBackgroundColor(ContextCompat.getColor(holder.itemView.getContext(),
                        R.color.step_pending));
                holder.getProgressText().setText(data.getProgressText());
                holder.getProgressText().setTextColor(ContextCompat.getColor(holder.itemView.getContext(),
                        R.color.step_text));
                // The node gets a fresh drawable from resources, which must be a GradientDrawable
                // for the cast below, and its fill is set to the pending colour.
                holder.getNodeIcon().setBackground(ContextCompat.getDrawable(holder.itemView.getContext(),
                        R.drawable.step_node_pending));
                ((GradientDrawable) holder.getNodeIcon().getBackground())
                        .setColor(ContextCompat.getColor(holder.itemView.getContext(),
                                R.color.step_pending));
                holder.getActionButton().setOnClickListener(view -> {
                    if (mListener != null) {
                        // Both buttons hand over the remark button, so the callee receives the
                        // remark view even for an action tap.
                        mListener.showStepDialog(data.getProgress(), 0, holder.getRemarkButton());
                    }
                });
                holder.getRemarkButton().setOnClickListener(view -> {
                    if (mListener != null) {
                        mListener.showStepDialog(data.getProgress(), 1, holder.getRemarkButton());
                    }
                });
            } else {
                // Results other than 0 and 1 match neither branch, so nothing on the row is set
                // for them.
                if (data.getResult() == 0) {
                    // With result 0, the last row shows a pending node and a pending top line,
                    // with no date and no buttons.
                    holder.getProgressText().setVisibility(View.VISIBLE);
                    holder.getDate().setVisibility(View.GONE);
                    holder.getLineTop().setVisibility(View.VISIBLE);
                    holder.getLineBottom().setVisibility(View.GONE);
                    holder.getNodeIcon().setVisibility(View.VISIBLE);
                    holder.getNodeArrowIcon().setVisibility(View.GONE);
                    holder.getActionButton().setVisibility(View.GONE);
                    holder.getRemarkButton().setVisibility(View.GONE);
                    holder.getTimeLabel().setVisibility(View.GONE);
                    holder.getLineTop().setBackgroundColor(ContextCompat.getColor(holder.itemView.getContext(),
                            R.color.step_pending));
                    holder.getProgressText().setText(data.getProgressText());
                    holder.getProgressText().setTextColor(ContextCompat.getColor(holder.itemView.getContext(),
                            R.color.step_text));
                    holder.getNodeIcon().setBackground(ContextCompat.getDrawable(holder.itemView.getContext(),
                            R.drawable.step_node_pending));
                    ((GradientDrawable) holder.getNodeIcon().getBackground())
                            .setColor(ContextCompat.getColor(holder.itemView.getContext(),
                                    R.color.step_pending));
                } else if (data.getResult() == 1) {
                    // With result 1, the last row is a finished final step, showing its date, time
                    // label and only the remark button.
                    holder.getProgressText().setVisibility(View.VISIBLE);
                    holder.getDate().setVisibility(View.VISIBLE);
                    holder.getLineTop().setVisibility(View.VISIBLE);
                    holder.getLineBottom().setVisibility(View.GONE);
                    holder.getNodeIcon().setVisibility(View.VISIBLE);
                    holder.getNodeArrowIcon().setVisibility(View.GONE);
                    holder.getActionButton().setVisibility(View.GONE);
                    holder.getRemarkButton().setVisibility(View.VISIBLE);
                    holder.getRemarkButton().setText("查看备注");
                    holder.getTimeLabel().setVisibility(View.VISIBLE);
                    holder.getLineTop().setBackgroundColor(ContextCompat.getColor(holder.itemView.getContext(),
                            R.color.step_pending));
                    holder.getProgressText().setText(data.getProgressText());
                    holder.getProgressText().setTextColor(ContextCompat.getColor(holder.itemView.getContext(),
                            R.color.step_text));
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
                    String timeStr = sdf.format(data.getApproveTime() * 1000L);
                    holder.getDate().setText(timeStr);
                    // The node switches to the done drawable, and the top line ends in the done
                    // colour, replacing the pending colour set above. The line leading into a
                    // finished last step therefore reads as complete.
                    holder.getNodeIcon()
                            .setBackground(ContextCompat.getDrawable(holder.itemView.getContext(),
                                    R.drawable.step_node_done));
                    holder.getLineTop().setBackgroundColor(ContextCompat.getColor(holder.itemView.getContext(),
                            R.color.step_done));
                    ((GradientDrawable) holder.getNodeIcon().getBackground())
                            .setColor(ContextCompat.getColor(holder.itemView.getContext(),
                                    R.color.step_done));
                    // Only the remark dialog is offered here; the action button stays hidden.
                    holder.getRemarkButton().setOnClickListener(view -> {
                        if (mListener != null) {
                            mListener.showStepDialog(data.getProgress(), 1, holder.getRemarkButton());
                        }
                    });
                }
            }
        } else {
            // A current middle step sits on the boundary: a done top line and node, a pending
            // bottom line, and both buttons.
            if (data.isCurrentProgress()) {
                holder.getProgressText().setVisibility(View.VISIBLE);
                holder.getDate().setVisibility(View.GONE);
                holder.getLineTop().setVisibility(View.VISIBLE);
                holder.getLineBottom().setVisibility(View.VISIBLE);
                holder.getNodeIcon().setVisibility(View.VISIBLE);
                holder.getNodeArrowIcon().setVisibility(View.GONE);
                holder.getActionButton().setVisibility(View.VISIBLE);
                holder.getRemarkButton().setVisibility(View.VISIBLE);
                // TextUtils.isEmpty treats null and "" the same, so either shows the add label,
                // and any text shows the view label.
                if (TextUtils.isEmpty(data.getRemark())) {
                    holder.getRemarkButton().setText("添加备注");
                } else {
                    holder.getRemarkButton().setText("查看备注");
                }
                holder.getTimeLabel().setVisibility(View.GONE);
                holder.getLineTop().setBackgroundColor(ContextCompat.getColor(holder.itemView.getContext(),
                        R.color.step_done));
                holder.getLineBottom().setBackgroundColor(ContextCompat.getColor(holder.itemView.getContext(),
                        R.color.step_pending));
                holder.getProgressText().setText(data.getProgressText());
                holder.getProgressText().setTextColor(ContextCompat.getColor(holder.itemView.getContext(),
                        R.color.step_text));
                holder.getNodeIcon()
                        .setBackground(ContextCompat.getDrawable(holder.itemView.getContext(),
                                R.drawable.step_node_done));
                ((GradientDrawable) holder.getNodeIcon().getBackground())
                        .setColor(ContextCompat.getColor(holder.itemView.getContext(),
                                R.color.step_done));
                // The lambdas capture this bind's data, so the progress value sent is that of the
                // step shown when the row was bound.
                holder.getActionButton().setOnClickListener(view -> {
                    if (mListener != null) {
                        mListener.showStepDialog(data.getProgress(), 0, holder.getRemarkButton());
                    }
                });
                holder.getRemarkButton().setOnClickListener(view -> {
                    if (mListener != null) {
                        mListener.showStepDialog(data.getProgress(), 1, holder.getRemarkButton());
                    }
                });
            } else {
                // A pending middle step has both lines in the pending colour, no node icon, no
                // date and no buttons.
                if (data.getResult() == 0) {
                    holder.getProgressText().setVisibility(View.VISIBLE);
                    holder.getDate().setVisibility(View.GONE);
                    holder.getLineTop().setVisibility(View.VISIBLE);
                    holder.getLineBottom().setVisibility(View.VISIBLE);
                    holder.getNodeIcon().setVisibility(View.GONE);
                    holder.getNodeArrowIcon().setVisibility(View.GONE);
                    holder.getActionButton().setVisibility(View.GONE);
                    holder.getRemarkButton().setVisibility(View.GONE);
                    holder.getTimeLabel().setVisibility(View.GONE);
                    holder.getLineTop().setBackgroundColor(ContextCompat.getColor(holder.itemView.getContext(),
                            R.color.step_pending));
                    holder.getLineBottom().setBackgroundColor(ContextCompat.getColor(holder.itemView.getContext(),
                            R.color.step_pending));
                    holder.getProgressText().setText(data.getProgressText());
                    holder.getProgressText().setTextColor(ContextCompat.getColor(holder.itemView.getContext(),
                            R.color.step_text));
                } else if (data.getResult() == 1) {
                    // A completed middle step has both lines in the done colour and still no node
                    // icon, with its date and a view-remark button.
                    holder.getProgressText().setVisibility(View.VISIBLE);
                    holder.getDate().setVisibility(View.VISIBLE);
                    holder.getLineTop().setVisibility(View.VISIBLE);
                    holder.getLineBottom().setVisibility(View.VISIBLE);
                    holder.getNodeIcon().setVisibility(View.GONE);
                    holder.getNodeArrowIcon().setVisibility(View.GONE);
                    holder.getActionButton().setVisibility(View.GONE);
                    holder.getRemarkButton().setVisibility(View.VISIBLE);
                    holder.getRemarkButton().setText("查看备注");
                    holder.getTimeLabel().setVisibility(View.VISIBLE);
                    holder.getLineTop().setBackgroundColor(ContextCompat.getColor(holder.itemView.getContext(),
                            R.color.step_done));
                    holder.getLineBottom().setBackgroundColor(ContextCompat.getColor(holder.itemView.getContext(),
                            R.color.step_done));
                    holder.getProgressText().setText(data.getProgressText());
                    holder.getProgressText().setTextColor(ContextCompat.getColor(holder.itemView.getContext(),
                            R.color.step_text));
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
                    String timeStr = sdf.format(data.getApproveTime() * 1000L);
                    holder.getDate().setText(timeStr);
                    // As in the other finished rows, only the remark dialog is reachable.
                    holder.getRemarkButton().setOnClickListener(view -> {
                        if (mListener != null) {
                            mListener.showStepDialog(data.getProgress(), 1, holder.getRemarkButton());
                        }
                    });
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        // The row count equals the list size, so an empty list shows no rows.
        return mDatas.size();
    }

    /**
     * Holds the nine views of a step row, looked up once when the holder is created.
     */
    class StepViewHolder extends RecyclerView.ViewHolder {

        public View lineTop;
        public View lineBottom;
        public ImageView nodeIcon;
        public ImageView nodeArrowIcon;
        public TextView progressText;
        public TextView date;
        public TextView actionButton;
        public TextView remarkButton;
        public TextView timeLabel;

        public StepViewHolder(View itemView) {
            super(itemView);
            progressText = itemView.findViewById(R.id.progress_hint);
            lineTop = itemView.findViewById(R.id.line_top);
            lineBottom = itemView.findViewById(R.id.line_bottom);
            date = itemView.findViewById(R.id.date);
            timeLabel = itemView.findViewById(R.id.time_hint);
            remarkButton = itemView.findViewById(R.id.remark_link);
            actionButton = itemView.findViewById(R.id.action_btn);
            nodeIcon = itemView.findViewById(R.id.node_icon);
            nodeArrowIcon = itemView.findViewById(R.id.node_arrow);
        }

        public TextView getProgressText() {
            return progressText;
        }

        public TextView getDate() {
            return date;
        }

        public View getLineTop() {
            return lineTop;
        }

        public View getLineBottom() {
            return lineBottom;
        }

        public ImageView getNodeIcon() {
            return nodeIcon;
        }

        public ImageView getNodeArrowIcon() {
            return nodeArrowIcon;
        }

        public TextView getActionButton() {
            return actionButton;
        }

        public TextView getRemarkButton() {
            return remarkButton;
        }

        public TextView getTimeLabel() {
            return timeLabel;
        }
    }

    /**
     * Called with the step's progress value as position, the dialog type, and always the row's
     * remark button as remarkView.
     */
    public interface OnStepActionListener {
        void showStepDialog(int position, int type, TextView remarkView);
    }
}
