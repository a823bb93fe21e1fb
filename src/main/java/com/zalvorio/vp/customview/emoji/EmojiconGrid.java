/*
 * Shows a fixed set of emoji in a seven-column grid. The code points travel in the fragment's
 * arguments. onCreateView turns them into Emojicons, and an ArrayAdapter draws each one as large
 * centred text. A tap is passed to the activity when it implements the listener; otherwise it is
 * ignored.
 */
package com.zalvorio.vp.customview.emoji;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.TextView;

/**
 * A grid of emoji; a tap hands the emoji to the hosting activity, which must implement
 * {@link OnEmojiconClickListener}.
 */
public class EmojiconGrid extends Fragment {

    private static final String ARG_CODE_POINTS = "code_points";

    public interface OnEmojiconClickListener {
        void onEmojiconClicked(Emojicon emojicon);
    }

    /**
     * Kept in the arguments so the system can rebuild the fragment with the same emoji.
     */
    public static EmojiconGrid newInstance(int[] codePoints) {
        EmojiconGrid grid = new EmojiconGrid();
        Bundle args = new Bundle();
        args.putIntArray(ARG_CODE_POINTS, codePoints);
        grid.setArguments(args);
        return grid;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final Context context = inflater.getContext();
        // With no arguments or no array, the grid is simply empty.
        int[] codePoints = getArguments() == null ? null : getArguments().getIntArray(ARG_CODE_POINTS);
        final Emojicon[] emojicons = new Emojicon[codePoints == null ? 0 : codePoints.length];
        for (int i = 0; i < emojicons.length; i++) {
            emojicons[i] = Emojicon.fromCodePoint(codePoints[i]);
        }
        // 44dp in pixels. Every cell gets this fixed height.
        final int cellHeight = (int) (44 * context.getResources().getDisplayMetrics().density);

        GridView grid = new GridView(context);
        // For example, 80 emoji fill 12 rows, the last one holding 3.
        grid.setNumColumns(7);
        grid.setGravity(Gravity.CENTER);
        // Resource 0 is fine here, because getView builds its own TextViews and never inflates a
        // layout.
        grid.setAdapter(new ArrayAdapter<Emojicon>(context, 0, emojicons) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // A recycled cell keeps its size and style; only the text is replaced.
                TextView cell = (TextView) convertView;
                if (cell == null) {
                    cell = new TextView(context);
                    cell.setGravity(Gravity.CENTER);
                    cell.setTextSize(24);
                    cell.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, cellHeight));
                }
                cell.setText(getItem(position).getEmoji());
                return cell;
            }
        });
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // getActivity is null once the fragment is detached, so the check also drops late
                // taps.
                if (getActivity() instanceof OnEmojiconClickListener) {
                    ((OnEmojiconClickListener) getActivity()).onEmojiconClicked(emojicons[position]);
                }
            }
        });
        return grid;
    }
}
