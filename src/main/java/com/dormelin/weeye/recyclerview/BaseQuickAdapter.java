/*
 * Rows are laid out as an optional header, then one row per item of mData, then an optional
 * footer, and every data index is shifted by getHeaderLayoutCount when notifying or binding. The
 * header and footer are vertical LinearLayouts that collect the added views, and each counts as a
 * row only while it has children. onCreateViewHolder inflates mLayoutResId and builds the holder
 * type K by reflection, and onBindViewHolder hands data rows to convert. Click positions are
 * turned back into data indices before they reach the listener.
 */
package com.dormelin.weeye.recyclerview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.lang.reflect.Constructor;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView adapter over a list of T: each row is inflated from one layout and bound in
 * convert. Optional header and footer rows, and a row click listener.
 */
public abstract class BaseQuickAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<BaseViewHolder> {

    /**
     * View types for the header and footer rows; data rows use type 0, so these must differ from 0
     * and from each other.
     */
    private static final int TYPE_HEADER = 0x111;
    private static final int TYPE_FOOTER = 0x333;

    protected Context mContext;
    protected int mLayoutResId;
    protected LayoutInflater mLayoutInflater;
    protected List<T> mData;
    private LinearLayout mHeaderLayout;
    private LinearLayout mFooterLayout;
    private OnItemClickListener<T> onItemClickListener;

    public interface OnItemClickListener<T> {
        void onItemClick(BaseQuickAdapter<T, ? extends BaseViewHolder> adapter, View view, int position);
    }

    public interface RequestLoadMoreListener {
        void onLoadMoreRequested();
    }

    public BaseQuickAdapter(int layoutResId, List<T> data) {
        // A null list is replaced with a new ArrayList, so mData is never null; a list that is
        // passed in is used as is, not copied.
        this.mData = data == null ? new ArrayList<>() : data;
        // Zero leaves mLayoutResId at its default of 0, so a subclass using the list-only
        // constructor must set it before any data row is created.
        if (layoutResId != 0) {
            this.mLayoutResId = layoutResId;
        }
    }

    public BaseQuickAdapter(List<T> data) {
        this(0, data);
    }

    public BaseQuickAdapter(int layoutResId) {
        this(layoutResId, null);
    }

    protected abstract void convert(K helper, T item);

    public void setNewData(List<T> data) {
        this.mData = data == null ? new ArrayList<>() : data;
        notifyDataSetChanged();
    }

    public void addData(List<T> newData) {
        int start = mData.size();
        mData.addAll(newData);
        // Inserted rows start after the header: with a header and 5 items, adding 2 notifies
        // positions 6 and 7.
        notifyItemRangeInserted(start + getHeaderLayoutCount(), newData.size());
    }

    public int getDataCount() {
        return mData.size();
    }

    public void remove(int position) {
        // Out-of-range positions are ignored.
        if (position < 0 || position >= mData.size()) {
            return;
        }
        mData.remove(position);
        notifyItemRemoved(position + getHeaderLayoutCount());
        // Rebinds the rows that moved up: with 5 items, removing index 1 leaves 4 and rebinds 3
        // rows from index 1 on.
        notifyItemRangeChanged(position + getHeaderLayoutCount(), mData.size() - position);
    }

    @NonNull
    public List<T> getData() {
        return mData;
    }

    public T getItem(int position) {
        if (position >= 0 && position < mData.size()) {
            return mData.get(position);
        }
        return null;
    }

    public void setOnItemClickListener(OnItemClickListener<T> listener) {
        this.onItemClickListener = listener;
    }

    public int getHeaderLayoutCount() {
        // The header counts as one row only while it holds at least one view; an empty layout adds
        // no row.
        return mHeaderLayout == null || mHeaderLayout.getChildCount() == 0 ? 0 : 1;
    }

    private int getFooterLayoutCount() {
        return mFooterLayout == null || mFooterLayout.getChildCount() == 0 ? 0 : 1;
    }

    public void addHeaderView(View header) {
        // Taken before adding, so an insert is notified only when the header row first appears;
        // later header views join that same row.
        boolean added = getHeaderLayoutCount() == 0;
        if (mHeaderLayout == null) {
            mHeaderLayout = new LinearLayout(header.getContext());
            mHeaderLayout.setOrientation(LinearLayout.VERTICAL);
            mHeaderLayout.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        mHeaderLayout.addView(header);
        if (added) {
            notifyItemInserted(0);
        }
    }

    public void addFooterView(View footer) {
        boolean added = getFooterLayoutCount() == 0;
        if (mFooterLayout == null) {
            mFooterLayout = new LinearLayout(footer.getContext());
            mFooterLayout.setOrientation(LinearLayout.VERTICAL);
            mFooterLayout.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        mFooterLayout.addView(footer);
        if (added) {
            // The footer row goes after all data rows, at the header count plus the data size.
            notifyItemInserted(getHeaderLayoutCount() + mData.size());
        }
    }

    @Override
    public int getItemCount() {
        return getHeaderLayoutCount() + mData.size() + getFooterLayoutCount();
    }

    @Override
    public int getItemViewType(int position) {
        // With a header and 3 items, position 0 is the header, 1 to 3 are data and 4 is the
        // footer.
        if (position < getHeaderLayoutCount()) {
            return TYPE_HEADER;
        }
        if (position >= getHeaderLayoutCount() + mData.size()) {
            return TYPE_FOOTER;
        }
        return 0;
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Context and inflater are taken lazily from the first parent.
        if (mContext == null) {
            mContext = parent.getContext();
        }
        if (mLayoutInflater == null) {
            mLayoutInflater = LayoutInflater.from(mContext);
        }
        if (viewType == TYPE_HEADER) {
            // The single header layout may still sit in a parent from an earlier holder, and a
            // view can have only one parent, so it is detached before being wrapped again.
            detach(mHeaderLayout);
            return new BaseViewHolder(mHeaderLayout);
        }
        if (viewType == TYPE_FOOTER) {
            detach(mFooterLayout);
            return new BaseViewHolder(mFooterLayout);
        }
        final BaseViewHolder holder = createBaseViewHolder(mLayoutInflater.inflate(mLayoutResId, parent, false));
        holder.itemView.setOnClickListener(v -> {
            // Reads the position at click time because the holder is reused for other rows;
            // NO_POSITION (-1) gives a negative index, which is filtered out.
            int position = holder.getAdapterPosition() - getHeaderLayoutCount();
            if (onItemClickListener != null && position >= 0 && position < mData.size()) {
                onItemClickListener.onItemClick(this, v, position);
            }
        });
        return holder;
    }

    private static void detach(View view) {
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        int type = holder.getItemViewType();
        if (type == TYPE_HEADER || type == TYPE_FOOTER) {
            return;
        }
        // position includes the header row, so it is shifted back to a data index.
        convert((K) holder, mData.get(position - getHeaderLayoutCount()));
    }

    /**
     * The row view at this list position, when it is on screen.
     */
    public View getViewByPosition(RecyclerView recyclerView, int position, int viewId) {
        // Adds the header offset because layout positions count the header row; returns null for
        // rows that are not laid out.
        RecyclerView.ViewHolder holder = recyclerView.findViewHolderForLayoutPosition(position + getHeaderLayoutCount());
        if (holder == null) {
            return null;
        }
        return holder.itemView.findViewById(viewId);
    }

    /**
     * Builds the holder class named by the subclass's type argument K; an inner holder class
     * gets this adapter as its outer instance.
     */
    @SuppressWarnings("unchecked")
    protected K createBaseViewHolder(View view) {
        Class<?> holderClass = findHolderClass(getClass());
        // When no holder subclass is found among the type arguments, a plain BaseViewHolder is
        // used.
        if (holderClass == null || holderClass == BaseViewHolder.class) {
            return (K) new BaseViewHolder(view);
        }
        try {
            // A non-static inner class's constructor takes its enclosing instance first, so this
            // adapter is passed, which works only when the adapter is an instance of that
            // enclosing class.
            if (holderClass.isMemberClass() && !Modifier.isStatic(holderClass.getModifiers())) {
                Constructor<?> c = holderClass.getDeclaredConstructor(holderClass.getEnclosingClass(), View.class);
                // Lets private or package-private holder constructors be called.
                c.setAccessible(true);
                return (K) c.newInstance(this, view);
            }
            Constructor<?> c = holderClass.getDeclaredConstructor(View.class);
            c.setAccessible(true);
            return (K) c.newInstance(view);
        } catch (ReflectiveOperationException e) {
            // Any reflective failure becomes an unchecked error that names the holder class.
            throw new IllegalStateException("cannot create " + holderClass.getName(), e);
        }
    }

    private static Class<?> findHolderClass(Class<?> cls) {
        // Walks up from the concrete adapter class and checks each generic superclass's type
        // arguments for the first class that extends BaseViewHolder. For example, a class
        // extending BaseQuickAdapter<String, RowHolder> yields RowHolder. A type variable is not a
        // Class and is skipped.
        while (cls != null && cls != BaseQuickAdapter.class) {
            Type type = cls.getGenericSuperclass();
            if (type instanceof ParameterizedType) {
                for (Type arg : ((ParameterizedType) type).getActualTypeArguments()) {
                    if (arg instanceof Class && BaseViewHolder.class.isAssignableFrom((Class<?>) arg)) {
                        return (Class<?>) arg;
                    }
                }
            }
            cls = cls.getSuperclass();
        }
        return null;
    }
}
