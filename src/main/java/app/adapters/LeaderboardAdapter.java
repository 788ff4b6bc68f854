/*
 * Backs a RecyclerView with a list of UserRank. getItemCount sizes the list from it,
 * onCreateViewHolder inflates a row and RankViewHolder looks up its three text views once, and
 * onBindViewHolder fills them from the entry at the position.
 */
package app.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.priredex.evrovel.R;

import java.util.List;

import app.level.model.UserRank;

/**
 * One row per rank: rank, name and score, in list order.
 */
public final class LeaderboardAdapter extends RecyclerView.Adapter<LeaderboardAdapter.RankViewHolder> {
   /**
    * Held by reference as given; the adapter reads it again on every count and bind.
    */
   public final List<UserRank> ranks;

   public LeaderboardAdapter(List<UserRank> ranks) {
      this.ranks = ranks;
   }

   @Override
   public int getItemCount() {
      return this.ranks.size();
   }

   @Override
   public RankViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      // attachToRoot is false because the RecyclerView adds the row itself.
      View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.leaderboard_rank_row, parent, false);
      return new RankViewHolder(view);
   }

   @Override
   public void onBindViewHolder(RankViewHolder holder, int position) {
      UserRank rank = this.ranks.get(position);
      // The int is turned into text first, since setText with a bare int would be read as a string
      // resource id.
      holder.rankText.setText(String.valueOf(rank.rank));
      holder.nameText.setText(rank.userName);
      holder.scoreText.setText(String.valueOf(rank.score));
   }

   public static final class RankViewHolder extends RecyclerView.ViewHolder {
      public final TextView rankText;
      public final TextView nameText;
      public final TextView scoreText;

      public RankViewHolder(View itemView) {
         super(itemView);
         this.rankText = itemView.findViewById(R.id.rankTxt);
         this.nameText = itemView.findViewById(R.id.rankNameTxt);
         this.scoreText = itemView.findViewById(R.id.rankScoreTxt);
      }
   }
}
