/*
 * Builds the emoji panel: a container the grid fills, with a bar below holding a backspace key.
 * The grid is added as a child fragment. The backspace key only notifies the activity. The static
 * input and backspace helpers then edit the activity's text field: the first inserts the picked
 * emoji, the second deletes backwards.
 */
package com.zalvorio.vp.customview.emoji;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalvorio.vp.R;

/**
 * The emoji panel: a grid of emoji (EmojiconGrid) over a bar with a backspace key that the
 * hosting activity hears through {@link OnBackspaceClickListener}. The static helpers put a
 * picked emoji into a text field and delete backwards.
 */
public class EmojiconsHelper extends Fragment {

    private static final String ARG_USE_SYSTEM_DEFAULT = "use_system_default";

    /** The smileys and people block, U+1F600 to U+1F64F. */
    private static final int FIRST_EMOJI = 0x1F600;
    /**
     * Together with FIRST_EMOJI this gives 0x1F64F - 0x1F600 + 1 = 80 emoji.
     */
    private static final int LAST_EMOJI = 0x1F64F;

    public interface OnBackspaceClickListener {
        void onEmojiconBackspaceClicked(View v);
    }

    /**
     * The panel fragment. The emoji are drawn as text by the system font either way; the flag is
     * kept in the arguments.
     */
    public static Fragment createFragment(boolean useSystemDefault) {
        // The flag is only stored; nothing shown here reads it.
        EmojiconsHelper fragment = new EmojiconsHelper();
        Bundle args = new Bundle();
        args.putBoolean(ARG_USE_SYSTEM_DEFAULT, useSystemDefault);
        fragment.setArguments(args);
        return fragment;
    }

    /** Deletes the character (or emoji) before the cursor, as the keyboard's delete key does. */
    public static void backspace(EditText editText) {
        // Action 0 is ACTION_DOWN. The field handles the delete key press itself, and no matching
        // key-up is sent.
        KeyEvent event = new KeyEvent(0, 0, 0, KeyEvent.KEYCODE_DEL, 0, 0, 0, 0, KeyEvent.KEYCODE_ENDCALL);
        editText.dispatchKeyEvent(event);
    }

    /** Replaces the selection (or inserts at the cursor) with the emoji. */
    public static void input(EditText editText, Emojicon emojicon) {
        // Null field or emoji is ignored.
        if (editText == null || emojicon == null) {
            return;
        }
        Editable text = editText.getText();
        int start = editText.getSelectionStart();
        int end = editText.getSelectionEnd();
        // A negative start means the field has no selection, so the emoji goes at the end.
        if (start < 0) {
            editText.append(emojicon.getEmoji());
        } else {
            // A selection can run backwards. For example, start 5 and end 2 replaces chars 2 to 5.
            text.replace(Math.min(start, end), Math.max(start, end), emojicon.getEmoji(), 0,
                    emojicon.getEmoji().length());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = inflater.getContext();
        float density = context.getResources().getDisplayMetrics().density;

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);

        FrameLayout gridContainer = new FrameLayout(context);
        // A fragment transaction needs a container with an id, so a fixed resource id is assigned.
        gridContainer.setId(R.id.views_emoji_grid);
        // Height 0 with weight 1 lets the grid take all the height the bar leaves.
        root.addView(gridContainer, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1.0f));

        LinearLayout bar = new LinearLayout(context);
        bar.setOrientation(LinearLayout.HORIZONTAL);
        bar.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
        TextView backspace = new TextView(context);
        backspace.setText("\u232B");
        backspace.setTextSize(22);
        backspace.setTextColor(Color.DKGRAY);
        backspace.setGravity(Gravity.CENTER);
        bar.addView(backspace, new LinearLayout.LayoutParams((int) (64 * density), (int) (40 * density)));
        root.addView(bar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        backspace.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The key does not edit any text itself. The activity is expected to call
                // backspace on its field.
                if (getActivity() instanceof OnBackspaceClickListener) {
                    ((OnBackspaceClickListener) getActivity()).onEmojiconBackspaceClicked(v);
                }
            }
        });

        int[] codePoints = new int[LAST_EMOJI - FIRST_EMOJI + 1];
        for (int i = 0; i < codePoints.length; i++) {
            codePoints[i] = FIRST_EMOJI + i;
        }
        // The child fragment manager ties the grid to this fragment. Each new view commits a fresh
        // grid into the container.
        getChildFragmentManager().beginTransaction()
                .replace(gridContainer.getId(), EmojiconGrid.newInstance(codePoints))
                .commit();
        return root;
    }
}
