/*
 * Renders the bottom bar from a list of MainBarList items. Each row gets its icon and name, and a
 * selected state when its type string equals the current selectedType. It shows a dot only on the
 * red-dot type, and only while showRedDot is on. setSelectedType and setShowRedDot change that
 * state and redraw every row. Clicks go to the listener as either a new pick or a repeat of the
 * selected item.
 */
package adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.prisavan.R;
import com.prisavan.bean.MainBarList;

import java.util.List;

/**
 * 首页底部栏目：图标与名称，选中的栏目高亮，学习栏目可带红点
 */
public class MainBarAdapter extends RecyclerView.Adapter<MainBarAdapter.ViewHolder> {
    /**
     * 带红点的栏目类型（学习）
     */
    private static final String RED_DOT_TYPE = "15";
    private final Context context;
    private final List<MainBarList> mainBarList;
    /**
     * Held as an int but compared against MainBarList's string type through String.valueOf.
     */
    private int selectedType;
    private boolean showRedDot;
    private OnItemClickListener onItemClickListener;

    public MainBarAdapter(int selectedType, Context context, List<MainBarList> mainBarList, int templateId,
                          boolean showDivider, boolean showRedDot) {
        this.selectedType = selectedType;
        this.context = context;
        this.mainBarList = mainBarList;
        this.showRedDot = showRedDot;
    }

    public void setSelectedType(int selectedType) {
        this.selectedType = selectedType;
        // Rebinds all rows because both the previously selected row and the newly selected one
        // change appearance.
        notifyDataSetChanged();
    }

    public void setShowRedDot(boolean showRedDot) {
        this.showRedDot = showRedDot;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_main_bar, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        MainBarList bar = mainBarList.get(position);
        holder.iconView.setImageResource(bar.getIconRes());
        holder.nameView.setText(bar.getName());
        // Selection is expressed through View.setSelected, leaving its look to the item layout.
        holder.itemView.setSelected(isSelected(bar));
        holder.redDotView.setVisibility(showRedDot && RED_DOT_TYPE.equals(bar.getType()) ? View.VISIBLE : View.GONE);
        // Reads the holder's current adapter position at click time rather than the bound
        // position, since rows can move after binding.
        holder.itemView.setOnClickListener(v -> {
            // Clicks are ignored until a listener has been set.
            if (onItemClickListener == null) {
                return;
            }
            // 点击已选中的栏目为重复点击
            if (isSelected(mainBarList.get(holder.getAdapterPosition()))) {
                onItemClickListener.onItemReselect(v);
            } else {
                onItemClickListener.onItemClick(v);
            }
        });
    }

    private boolean isSelected(MainBarList bar) {
        // Example: selectedType 3 becomes "3" and matches a bar whose type is "3"; a null type
        // never matches.
        return String.valueOf(selectedType).equals(bar.getType());
    }

    @Override
    public int getItemCount() {
        return mainBarList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView iconView;
        final TextView nameView;
        final View redDotView;

        ViewHolder(View itemView) {
            super(itemView);
            iconView = itemView.findViewById(R.id.item_bar_iv);
            nameView = itemView.findViewById(R.id.item_bar_tv);
            redDotView = itemView.findViewById(R.id.item_bar_dot);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View itemView);

        void onItemReselect(View itemView);
    }
}
