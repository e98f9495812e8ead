/*
 * Displays the ranked VKUser list built by StatisticsActivity, one recyclerview layout row per
 * user showing rank, full name, photo and both counts. The adapter keeps the very list it was
 * given, so rows appear once the owner fills that list and calls notifyDataSetChanged.
 */
package ru.cylavio.translater;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import ru.cylavio.translater.model.VKUser;

public class StatisticsAdapter extends RecyclerView.Adapter<StatisticsAdapter.CustomViewHolder> {

    /**
     * The caller's list itself, so changes made to it show up after a notify call.
     */
    private ArrayList<VKUser> vkUsers;

    public class CustomViewHolder extends RecyclerView.ViewHolder {

        public TextView fullNameTextView;
        public ImageView vkAvatarInRecycler;
        public TextView monthCount;
        public TextView allTimeCount;
        public TextView number;


        public CustomViewHolder(View view) {
            super(view);

            number = view.findViewById(R.id.number);
            vkAvatarInRecycler = view.findViewById(R.id.vkAvatarInRecycler);
            fullNameTextView = view.findViewById(R.id.fullNameTextView);
            monthCount = view.findViewById(R.id.month_count);
            allTimeCount = view.findViewById(R.id.all_time_count);
        }
    }

    public StatisticsAdapter(ArrayList<VKUser> vkUsers) {

        // On null, vkUsers stays unset.
        if (vkUsers == null) {
            return;
        }
        this.vkUsers = vkUsers;
    }

    @Override
    public StatisticsAdapter.CustomViewHolder onCreateViewHolder(ViewGroup parentViewGroup, int viewType) {
        View view = LayoutInflater.from(parentViewGroup.getContext()).inflate(R.layout.recyclerview, parentViewGroup, false);
        return new CustomViewHolder(view);
    }

    @Override
    public void onBindViewHolder(CustomViewHolder customViewHolder, int i) {

        // Position i indexes the list directly, but the rank shown is the one sortList stored on
        // the user, not one computed here.
        VKUser vkUser = vkUsers.get(i);

        customViewHolder.number.setText(String.valueOf(vkUser.getPosition()));
        customViewHolder.fullNameTextView.setText(vkUser.getFullName());
        // The photo stays null until that user's download finishes, and a null drawable leaves the
        // avatar empty.
        customViewHolder.vkAvatarInRecycler.setImageDrawable(vkUser.getUserPhoto());
        customViewHolder.monthCount.setText(vkUser.getCountTranslateOfMonth());
        customViewHolder.allTimeCount.setText(vkUser.getCountTranslateOfAllTime());
    }

    @Override
    public int getItemCount() {
        // Both branches return the list size.
        if (vkUsers.size() == 0) return 0;
        else return vkUsers.size();
    }
}
