/*
 * Lists questions, each with an optional answer, in a ListView. The adapter keeps its own list,
 * which addAll fills and setAsks replaces, and getCount and getItem read that list instead of
 * ArrayAdapter's internal storage. getView reuses an offered row and keeps a ViewHolder in the
 * row's tag. bind then fills the question part, and either shows the answer part over one
 * background or hides it over another.
 */
package mn.slide.ubhome.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import mn.slide.ubhome.R;
import mn.slide.ubhome.model.ask.Ask;
import mn.slide.ubhome.utils.Utils;

import org.androidannotations.annotations.EBean;

@EBean
public class AnswerAdapter extends ArrayAdapter<Ask> {
    private LayoutInflater inflater;
    /**
     * Stays null until addAll or setAsks runs; while it is null, getCount returns 0, so the list
     * requests no rows and getItem is never reached.
     */
    private List<Ask> asks;

    public AnswerAdapter(Context context) {
        super(context, R.layout.list_item_answer);
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * Appends with no duplicate check, and creates the list on first use, so a first call works
     * even before setAsks has run.
     */
    @Override
    public void addAll(Collection<? extends Ask> collection) {
        if (asks == null) {
            asks = new ArrayList<>();
        }
        asks.addAll(collection);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return asks != null ? asks.size() : 0;
    }

    @Override
    public Ask getItem(int position) {
        return asks.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // A ViewHolder keeps references to children views to avoid unneccessary calls
        // to findViewById() on each row.
        ViewHolder holder;

        // When convertView is not null, we can reuse it directly, there is no need
        // to inflate it. We only inflate a new View when the convertView supplied
        // by ListView is null.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.list_item_answer, parent, false);

            // Creates a ViewHolder and stores references to the children views
            // we want to bind data to.
            holder = new ViewHolder(convertView);

            // Keep the holder with the view for reuse.
            convertView.setTag(holder);
        } else {
            // Get the ViewHolder back to get fast access to the child views.
            holder = (ViewHolder) convertView.getTag();
        }

        holder.bind(getItem(position));

        return convertView;
    }

    public void setAsks(List<Ask> asks) {
        // Keeps the caller's list by reference, so changes made to it later appear after the next
        // notifyDataSetChanged; passing null empties the view.
        this.asks = asks;
        notifyDataSetChanged();
    }

    public static class ViewHolder {
        private TextView nameTv, questionTv, dateTv;
        private LinearLayout askLinear, answerLinear;
        private TextView answerNameTv, answerDateTv, answerTv;

        public ViewHolder(View itemView) {

            nameTv = (TextView) itemView.findViewById(R.id.name_tv);
            dateTv = (TextView) itemView.findViewById(R.id.date_tv);
            questionTv = (TextView) itemView.findViewById(R.id.question_tv);
            answerNameTv = (TextView) itemView.findViewById(R.id.answer_name_tv);
            answerDateTv = (TextView) itemView.findViewById(R.id.answer_date_tv);
            answerTv = (TextView) itemView.findViewById(R.id.answer_tv);
            askLinear = (LinearLayout) itemView.findViewById(R.id.ask_linear);
            answerLinear = (LinearLayout) itemView.findViewById(R.id.answer_linear);
        }

        /**
         * setBackgroundResource can replace a view's padding with the padding of the new drawable,
         * so the four values are read first and set back afterwards; without this, the question
         * block's spacing would shift whenever its background switches.
         */
        public static void setViewBackgroundWithoutResettingPadding(final View v, final int backgroundResId) {
            final int paddingBottom = v.getPaddingBottom();
            final int paddingLeft = v.getPaddingLeft();
            final int paddingRight = v.getPaddingRight();
            final int paddingTop = v.getPaddingTop();

            v.setBackgroundResource(backgroundResId);

            v.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
        }

        /**
         * Rows are recycled, so each branch sets both the background and the answer block's
         * visibility; leaving either unset would carry the previous row's state into this one.
         */
        public void bind(Ask ask) {
            if (ask.getAsker() != null) {
                nameTv.setText(ask.getAsker().getName());
            } else {
                // A missing asker, like a missing owner below, falls back to a fixed label instead
                // of a name.
                nameTv.setText("Зочин");
            }
            dateTv.setText(Utils.convertDateFormatTime(ask.getCreated_at()));
            questionTv.setText(ask.getQuestion());
            // TextUtils.isEmpty treats null and an empty string alike, so either counts as
            // unanswered: the question gets ask_top and the answer block is GONE, taking no space.
            // When there is answer text, ask_bottom is used and the answer date comes from
            // updated_at rather than created_at.
            if (!TextUtils.isEmpty(ask.getAnswer())) {
                setViewBackgroundWithoutResettingPadding(askLinear, R.drawable.ask_bottom);
                answerLinear.setVisibility(View.VISIBLE);
                if (ask.getOwner() != null) {
                    answerNameTv.setText(ask.getOwner().getName());
                } else {
                    answerNameTv.setText("Хариулт");
                }
                answerDateTv.setText(Utils.convertDateFormatTime(ask.getUpdated_at()));
                answerTv.setText(ask.getAnswer());
            } else {
                setViewBackgroundWithoutResettingPadding(askLinear, R.drawable.ask_top);
                answerLinear.setVisibility(View.GONE);
            }
        }
    }
}
