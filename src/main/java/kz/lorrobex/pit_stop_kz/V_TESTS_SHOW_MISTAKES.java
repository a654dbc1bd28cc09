/*
 * Lists the questions a user answered wrongly in a finished test. onCreate reads the questions
 * from the "QUESTIONS" extra. For each question whose stored answer is non-empty and differs from
 * the correct one, it inflates a card, fills in the number, text, optional image, chosen answer
 * and correct answer, and adds the card to a vertical container. Unanswered questions produce no
 * card. Each card's rule button opens the rule screen with the question's reference, and the
 * button is hidden when the question has none.
 */
package kz.lorrobex.pit_stop_kz;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import kz.lorrobex.pit_stop_kz.Utils.Z_Utils;
import kz.lorrobex.pit_stop_kz.types.ItemQuestion;

public class V_TESTS_SHOW_MISTAKES extends Z_TrackedActivity {
    private Activity activity;
    private Context context;
    private ArrayList<ItemQuestion> currTicketsList;

    private Intent in;

    private LinearLayout linLMistakes;

    View convertView;
    ViewHolder holder;
    LayoutInflater inflater;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.v_exam_share_result);
        activity = this;
        context = getApplicationContext();
        currTicketsList = new ArrayList<>();

        linLMistakes = (LinearLayout) findViewById(R.id.linLMistakes);

        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        in = getIntent();

        // The extra must hold an ArrayList of ItemQuestion, and it replaces the empty list created
        // above.
        currTicketsList = (ArrayList<ItemQuestion>) in.getSerializableExtra("QUESTIONS");

        for (int ii = 0; ii < currTicketsList.size(); ii++) {

            ItemQuestion itemQuestFin = currTicketsList.get(ii);

            int q_ans_correct = itemQuestFin.getQ_ans_correct();
            String q_user_answer = itemQuestFin.getQ_user_answer();

            // Answers are 1-based indexes stored as text, and an empty string means no answer. The
            // length check runs first, so parseInt never receives an empty string. For example,
            // with correct answer 2, a user answer of "3" gives a card, while "2" or "" does not.
            if (q_user_answer.length() > 0 && q_ans_correct != Integer.parseInt(q_user_answer)) {

                holder = new ViewHolder();

                convertView = inflater.inflate(R.layout.item_mistake, null);

                holder.tvMistQuestNumber = (TextView) convertView.findViewById(R.id.tvMistQuestNumber);
                holder.tvMistQuestTitle = (TextView) convertView.findViewById(R.id.tvMistQuestTitle);
                holder.ivMistQuestImage = (ImageView) convertView.findViewById(R.id.ivMistQuestImage);
                holder.tvMistQuestAnsIncorrect = (TextView) convertView.findViewById(R.id.tvMistQuestAnsIncorrect);
                holder.tvMistAnsCorrect = (TextView) convertView.findViewById(R.id.tvMistAnsCorrect);
                holder.btnShowRule = (Button) convertView.findViewById(R.id.btnShowRule);

                // Cards are numbered by position in the whole test, not among the mistakes, so the
                // card for question 3 can be followed by the card for question 7.
                holder.tvMistQuestNumber.setText(activity.getResources().getString(R.string.V_TEST_SHOW_MISTAKES1) + (ii + 1));

                String q_text = itemQuestFin.getQ_text();
                String q_ans_all = itemQuestFin.getQ_ans_all();

                String q_has_img = itemQuestFin.getQ_has_img();
                String q_img_src = itemQuestFin.getQ_img_src();

                holder.tvMistQuestTitle.setText(activity.getResources().getString(R.string.V_TEST_SHOW_MISTAKES2) + q_text);

                // The image flag is the string "1", and the bitmap is loaded by name through
                // Z_Utils.
                if (q_has_img.contentEquals("1")) {
                    holder.ivMistQuestImage.setVisibility(View.VISIBLE);
                    Bitmap bitmap = Z_Utils.getImageByString(context, q_img_src);
                    holder.ivMistQuestImage.setImageBitmap(bitmap);
                } else {
                    holder.ivMistQuestImage.setVisibility(View.GONE);
                }

                // All options are stored in one string separated by "|". split takes a regular
                // expression, so the bar must be escaped.
                String[] answers = q_ans_all.split("\\|");

                boolean hasUserAnswer = false;
                // Inside this branch the answer is already non-empty, so this sets true and the
                // chosen-answer line is shown.
                if (q_user_answer.length() < 1) {
                    hasUserAnswer = false;
                } else {
                    hasUserAnswer = true;
                }

                String userAnswer = "";
                String correctAnswer = "";

                // Maps the 1-based indexes onto the split options. For example, options "A|B|C"
                // with correct answer 2 and user answer 3 give correct "B" and chosen "C". An
                // index past the last option leaves that text empty.
                for (int op = 0; op < answers.length; op++) {

                    if (op == q_ans_correct - 1) correctAnswer = answers[op];
                    if (hasUserAnswer) if (op == Integer.valueOf(q_user_answer) - 1)
                        userAnswer = answers[op];
                }

                if (hasUserAnswer) {
                    holder.tvMistQuestAnsIncorrect.setVisibility(View.VISIBLE);
                    holder.tvMistQuestAnsIncorrect.setText(activity.getResources().getString(R.string.V_TEST_SHOW_MISTAKES3) + userAnswer);
                } else {
                    holder.tvMistQuestAnsIncorrect.setVisibility(View.GONE);
                }

                holder.tvMistAnsCorrect.setText(activity.getResources().getString(R.string.V_TEST_SHOW_MISTAKES4) + correctAnswer);

                // проверяем наличие ссылки на пункт
                String Q_REF_1 = itemQuestFin.getQ_ref1().replace(" ", "");

                if (Q_REF_1.length() > 0) {
                    // есть ссылка
                    holder.btnShowRule.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(context, V_SHOW_RULE_PUNKT.class);
                            intent.putExtra("rules", itemQuestFin.getQ_ref1());
                            startActivity(intent);
                        }
                    });
                } else {
                    // ссылки нет
                    holder.btnShowRule.setVisibility(View.GONE);
                }

                linLMistakes.addView(convertView);

            }

        }


    }

    /**
     * Holds the views of one card. A new holder is built for each mistake, because cards are added
     * straight to the container and never recycled.
     */
    public static class ViewHolder {
        ImageView ivMistQuestImage;
        TextView tvMistQuestNumber, tvMistQuestTitle, tvMistQuestAnsIncorrect, tvMistAnsCorrect;
        Button btnShowRule;
    }
}
