/*
 * Binds inquiry records to expandable rows. Each row shows a subject, a date and an answered
 * marker, and holds a hidden child container with the question and, when is_answered is "Y", the
 * answer. A click listener set on every bind toggles that container. The open state lives only in
 * the view's visibility, so the row closes again whenever it is rebound.
 */
package com.lordazo.subway.view.adapter.feedback;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lordazo.subway.R;
import com.lordazo.subway.model.dto.setting.FaqDTO;

import java.util.ArrayList;

/**
 * Rows of the member's inquiries: subject and date, opening on a tap to the question and, once
 * answered ("Y"), the answer.
 */
public class FeedbackRecyclerAdapter extends RecyclerView.Adapter<FeedbackRecyclerAdapter.FeedbackViewHolder> {

    private ArrayList<FaqDTO> feedList = new ArrayList<>();

    /**
     * Kept by reference; null is tolerated, since getItemCount then returns 0.
     */
    public void setFeedList(ArrayList<FaqDTO> feedList) {
        this.feedList = feedList;
    }

    @Override
    public FeedbackViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new FeedbackViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.view_faq_group, parent, false));
    }

    @Override
    public void onBindViewHolder(final FeedbackViewHolder holder, int position) {
        FaqDTO faq = feedList.get(position);
        // Only the exact string "Y" counts as answered; null or any other value hides the answer
        // lines.
        boolean answered = "Y".equals(faq.getIs_answered());

        holder.tvSubject.setText(faq.getSubject());
        // Only the date part (yyyy-MM-dd) of the registration time is shown.
        String date = faq.getRegdate();
        // Null values and values of 10 characters or fewer are shown unchanged; a 19-character
        // value keeps only its first 10 characters.
        holder.tvDate.setText(date != null && date.length() > 10 ? date.substring(0, 10) : date);
        holder.ivAnswered.setBackgroundResource(answered ? R.drawable.q : R.drawable.f);
        holder.tvQIcon.setText(R.string.faq_content);
        holder.tvQuestion.setText(faq.getText());
        holder.tvAIcon.setText(R.string.faq_answer);
        holder.tvAnswer.setText(faq.getAnswer());
        // The answer is hidden together with its label, so an unanswered row shows the question
        // alone.
        holder.tvAIcon.setVisibility(answered ? View.VISIBLE : View.GONE);
        holder.tvAnswer.setVisibility(answered ? View.VISIBLE : View.GONE);

        // Every bind closes the row, so a recycled view never shows another inquiry's expanded
        // content.
        holder.container.setVisibility(View.GONE);
        holder.ivIndicator.setBackgroundResource(R.drawable.faq_open);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the current visibility as the open state, then flips both the container
                // and the indicator icon.
                boolean open = holder.container.getVisibility() == View.VISIBLE;
                holder.container.setVisibility(open ? View.GONE : View.VISIBLE);
                holder.ivIndicator.setBackgroundResource(open ? R.drawable.faq_open : R.drawable.faq_close);
            }
        });
    }

    @Override
    public int getItemCount() {
        return feedList == null ? 0 : feedList.size();
    }

    static class FeedbackViewHolder extends RecyclerView.ViewHolder {
        LinearLayout container;
        ImageView ivAnswered;
        ImageView ivIndicator;
        TextView tvSubject;
        TextView tvDate;
        TextView tvQIcon;
        TextView tvQuestion;
        TextView tvAIcon;
        TextView tvAnswer;

        FeedbackViewHolder(View itemView) {
            super(itemView);
            container = itemView.findViewById(R.id.container_faq_child);
            ivAnswered = itemView.findViewById(R.id.iv_answerd);
            ivIndicator = itemView.findViewById(R.id.iv_indicator);
            tvSubject = itemView.findViewById(R.id.tv_subject);
            tvDate = itemView.findViewById(R.id.tv_date);
            tvQIcon = itemView.findViewById(R.id.tv_q_icon);
            tvQuestion = itemView.findViewById(R.id.tv_question);
            tvAIcon = itemView.findViewById(R.id.tv_a_icon);
            tvAnswer = itemView.findViewById(R.id.tv_answer);
        }
    }
}
