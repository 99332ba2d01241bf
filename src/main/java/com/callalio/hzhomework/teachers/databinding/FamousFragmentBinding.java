/*
 * Declares the binding for a fragment layout. It holds a cover image, a video player, name, time,
 * content, count, tag and status texts, a share image, a RecyclerView and two included bars. The
 * bars are held as their own EditBarBinding and SearchBarBinding objects and registered with
 * setContainedBinding, so they are treated as children of this binding. One bindable click
 * listener is declared for FamousFragmentBindingImpl to apply.
 */
package com.callalio.hzhomework.teachers.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.callalio.hzhomework.teachers.viewhelper.JzvdStdShowShareButtonAfterFullscreen;

public abstract class FamousFragmentBinding extends ViewDataBinding {
    @NonNull
    public final ImageView coverImage;
    @NonNull
    public final JzvdStdShowShareButtonAfterFullscreen videoPlayer;
    @NonNull
    public final EditBarBinding includeEditBar;
    @NonNull
    public final ImageView shareImage;
    @NonNull
    public final SearchBarBinding includeSearchBar;
    @NonNull
    public final TextView nameView;
    @NonNull
    public final TextView timeView;
    @NonNull
    public final TextView contentView;
    @NonNull
    public final TextView countView;
    @NonNull
    public final TextView tagView;
    @NonNull
    public final TextView statusView;
    @NonNull
    public final RecyclerView recyclerView;
    /**
     * Change it only through setClickListener, which also flags it dirty and schedules a rebind.
     */
    @Bindable
    protected View.OnClickListener clickListener;

    /**
     * FamousFragmentBindingImpl passes 2 local fields, which gives each included binding its own
     * dirty bit.
     */
    protected FamousFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
        ImageView coverImage, JzvdStdShowShareButtonAfterFullscreen videoPlayer,
        EditBarBinding includeEditBar, ImageView shareImage, SearchBarBinding includeSearchBar,
        TextView nameView, TextView timeView, TextView contentView, TextView countView,
        TextView tagView, TextView statusView, RecyclerView recyclerView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.coverImage = coverImage;
        this.videoPlayer = videoPlayer;
        this.includeEditBar = includeEditBar;
        // Each included binding is registered as soon as it is stored, which ties its binding work
        // to this one.
        setContainedBinding(this.includeEditBar);
        this.shareImage = shareImage;
        this.includeSearchBar = includeSearchBar;
        setContainedBinding(this.includeSearchBar);
        this.nameView = nameView;
        this.timeView = timeView;
        this.contentView = contentView;
        this.countView = countView;
        this.tagView = tagView;
        this.statusView = statusView;
        this.recyclerView = recyclerView;
    }
    public abstract void setClickListener(@Nullable View.OnClickListener clickListener);

}
