/*
 * Flattens a sectioned list into the single row sequence a ListView needs, and maps taps back to a
 * section and row. Subclasses supply the sections, section headers and children.
 * notifyDataSetChanged rebuilds the flat items list and a map from each non-empty section to the
 * position of its header row. getItemAt uses that map to turn a clicked position into an
 * IndexPath. Views are inflated from each item's layout and reused through a ViewHolder kept in
 * the view tag. captureAsBitmap renders every row off-screen and stacks the rows into one image.
 */
package com.applovin.impl.mediation.debugger.ui.list;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.applovin.impl.mediation.debugger.ui.list.IndexPath;
import com.applovin.impl.mediation.debugger.ui.list.ViewHolder;
import com.applovin.impl.mediation.debugger.ui.list.ListItem;
import com.applovin.sdk.AppLovinSdkUtils;
import com.applovin.sdk.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import obfuse.NPStringFog;

public abstract class DebuggerListAdapter
        extends BaseAdapter implements View.OnClickListener
{
    protected Context context;
    private OnItemClickListener clickListener;
    /**
     * Flat rows shown by the list. This stays empty until notifyDataSetChanged first runs, so
     * getCount is 0 before that.
     */
    private List<ListItem> items;

    /**
     * Maps a section index to the adapter position of that section's header row; sections with no
     * rows have no entry.
     */
    private Map<Integer, Integer> positionMap;

    private LayoutInflater inflater;

    protected DebuggerListAdapter(Context context) {
        items = new ArrayList<ListItem>();
        positionMap = new HashMap<Integer, Integer>();
        this.context = context;
    }

    private LayoutInflater getInflater() {
        // The inflater is looked up from the context once and cached for later calls.
        if ( inflater != null ) return inflater;

        return inflater = (LayoutInflater) context.getSystemService( NPStringFog.decode("") );
    }

    /**
     * Converts the given adapter position into a section/row index path.
     */
    private IndexPath getItemAt(int position) {
        // Example with no top header item: section 0 has 2 rows at position 0, section 1 is empty,
        // and section 2 has 3 rows at position 3. For position 4, section 0 fails (4 > 0 + 2),
        // section 1 has no entry, and section 2 matches (4 <= 3 + 3), giving row 4 - (3 + 1) = 0.
        // A position on or before a section header gives a negative row. Positions past every
        // section, such as the trailing item, give null.
        for ( int i = 0; i < getSectionCount(); i++ ) {
            Integer indexPathSection = positionMap.get( i );
            if ( indexPathSection != null )
            {
                final int rows = getChildCount( i );
                if ( position <= ( indexPathSection + rows ) )
                {
                    // The + 1 is to skip over the section header
                    return new IndexPath( i, position - ( indexPathSection + 1 ) );
                }
            }
        }

        return null;
    }

    protected abstract int getSectionCount();

    protected abstract int getChildCount(final int section);

    protected abstract ListItem getSectionHeader(final int section);

    protected abstract List<ListItem> getSectionChildren(final int section);

    public ListItem getEntryAt(int position) {
        return items.get( position );
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return getEntryAt( position );
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // ListView hands a recycled convertView back only for positions that return the same type
        // here.
        return getEntryAt( position ).getViewType();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ListItem item = getEntryAt( position );
        final ViewHolder viewHolder;

        if ( convertView == null )
        {
            // New views are inflated from the item's own layout and their subviews are looked up
            // once. The holder goes into the tag so later reuse skips findViewById, and this
            // adapter becomes the view's click listener.
            convertView = getInflater().inflate( item.getLayoutResId(), parent, false );

            viewHolder = new ViewHolder();
            viewHolder.titleView = (TextView) convertView.findViewById( android.R.id.text1 );
            viewHolder.detailView = (TextView) convertView.findViewById( android.R.id.text2 );
            viewHolder.imageView = (ImageView) convertView.findViewById( R.id.imageView );
            viewHolder.detailImageView = (ImageView) convertView.findViewById( R.id.detailImageView );

            convertView.setTag( viewHolder );
            convertView.setOnClickListener( this );
        }
        else
        {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // The position is stored on every bind, including for reused views, because onClick reads
        // it back to find which row was tapped.
        viewHolder.setPosition( position );
        viewHolder.bind( item );

        convertView.setEnabled( item.isEnabled() );

        return convertView;
    }

    @Override
    public int getViewTypeCount() {
        return ListItem.getViewTypeCount();
    }

    @Override
    public boolean isEnabled(int position) {
        return getEntryAt( position ).isEnabled();
    }

    @Override
    public boolean areAllItemsEnabled() {
        // Returning false makes ListView check isEnabled per position, so items that report not
        // enabled are not treated as selectable.
        return false;
    }

    public void refreshOnUiThread() {
        // Posts the rebuild to the UI thread, because notifyDataSetChanged here also replaces the
        // items list the ListView reads.
        AppLovinSdkUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                notifyDataSetChanged();
            }
        });
    }

    protected ListItem getHeaderItem() {
        return null;
    }

    @Override
    public void notifyDataSetChanged() {
        // A new list is built each time rather than cleared. It is filled with the optional top
        // item, then each non-empty section's header and children, and finally one extra
        // HeaderItem at the very end.
        items = new ArrayList<ListItem>();

        int location = 0;
        final int headerCount = getSectionCount();
        positionMap = new HashMap<Integer, Integer>( headerCount );

        // Add header if present
        final ListItem headerItem = getHeaderItem();
        if ( headerItem != null )
        {
            items.add( headerItem );
            location++;
        }

        // Add each section header and its associated rows
        for ( int i = 0; i < headerCount; i++ ) {
            final int rowCount = getChildCount( i );

            // Empty sections are left out entirely, with no header and no map entry, so getItemAt
            // skips them.
            if ( rowCount == 0 ) continue;

            items.add( getSectionHeader( i ) );
            items.addAll( getSectionChildren( i ) );

            // Example: with a top header item, location starts at 1. A first section of 2 rows
            // maps to 1 and moves location to 4, where the next section's header goes. The map
            // assumes getSectionChildren returns exactly getChildCount rows.
            positionMap.put( i, location );
            location += ( rowCount + 1 ); // Add one to account for the header row that will also be in the items list
        }

        items.add( new HeaderItem( NPStringFog.decode("") ) );

        // The base notification runs only after the list is rebuilt, so observers see the new
        // count.
        super.notifyDataSetChanged();
    }

    @Override
    public void onClick(View view) {
        ViewHolder viewHolder = (ViewHolder) view.getTag();
        ListItem item = viewHolder.getItem();

        // This is null for rows outside any section, and then the listener is not called.
        IndexPath indexPath = getItemAt( viewHolder.getPosition() );

        if ( clickListener != null && indexPath != null ) {
            clickListener.onItemClick( indexPath, item );
        }
    }

    public void setClickListener(OnItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public Bitmap captureAsBitmap(ListView listView)
    {
        // Each row gets a fresh view (null convertView), measured at the list's exact width with
        // unbounded height. The view is then laid out and drawn into its own ARGB_8888 bitmap, and
        // the row heights are summed for the final image.
        final int listViewItemCount = getCount();
        final int width = listView.getWidth();
        final int widthSpec = View.MeasureSpec.makeMeasureSpec( width, View.MeasureSpec.EXACTLY );
        final int heightSpec = View.MeasureSpec.makeMeasureSpec( 0, View.MeasureSpec.UNSPECIFIED );
        int totalHeight = 0;

        List<Bitmap> bitmaps = new ArrayList<Bitmap>( listViewItemCount );

        for ( int i = 0; i < listViewItemCount; i++ ) {
            View listItem = getView( i, null, listView );
            listItem.measure( widthSpec, heightSpec );
            listItem.layout( 0, 0, listItem.getMeasuredWidth(), listItem.getMeasuredHeight() );

            Bitmap listItemBitmap = Bitmap.createBitmap( listItem.getMeasuredWidth(), listItem.getMeasuredHeight(), Bitmap.Config.ARGB_8888 );

            listItem.draw( new Canvas( listItemBitmap ) );

            bitmaps.add( listItemBitmap );
            totalHeight += listItem.getMeasuredHeight();
        }

        Bitmap combinedBitmap = Bitmap.createBitmap( listView.getMeasuredWidth(), totalHeight, Bitmap.Config.ARGB_8888 );

        Canvas canvas = new Canvas( combinedBitmap );
        int topY = 0;
        Paint paint = new Paint();

        // Row bitmaps are drawn top to bottom in list order and recycled right after. Only the
        // combined bitmap is usable once this returns.
        for ( Bitmap bitmap : bitmaps ) {
            canvas.drawBitmap( bitmap, 0f, topY, paint );
            topY += bitmap.getHeight();
            bitmap.recycle();
        }

        return combinedBitmap;
    }

    public interface OnItemClickListener {
        void onItemClick(IndexPath indexPath, ListItem item);
    }
}
