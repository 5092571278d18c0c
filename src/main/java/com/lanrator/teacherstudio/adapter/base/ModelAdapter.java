/*
 * Abstract RecyclerView adapter base that holds a list of models of type T plus helpers to append,
 * insert, replace, remove and clear them. Each helper calls notifyDataSetChanged afterwards.
 * Subclasses supply the view holder creation, binding and count, which this class leaves abstract.
 */
package com.lanrator.teacherstudio.adapter.base;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import com.lanrator.teacherstudio.model.Model;

import java.util.List;

public abstract class ModelAdapter<T extends Model> extends RecyclerView.Adapter {

    ModelAdapter<T>.ItemHolder holder = null;

    protected Context context;
    private List<T> models;
    private int itemLayout;
    private LayoutInflater inflater;
    View rootView;


    /**
     * layout is an item layout resource id; the two-argument constructor leaves it at 0.
     */
    public ModelAdapter(Context context, List<T> models, int layout) {
        this.context = context;
        this.models = models;
        this.itemLayout = layout;
    }

    public ModelAdapter(Context context, List<T> models) {
        this.context = context;
        this.models = models;
    }

    /**
     * Returns the held list itself, so changes through it skip notifyDataSetChanged.
     */
    public List<T> getModels() {
        return models;
    }

    public void addModels(List<T> models) {
        this.models.addAll(models);
        notifyDataSetChanged();
    }

    public void setModels(List<T> models) {
        this.models = models;
        notifyDataSetChanged();
    }

    public void addModel(T model) {
        this.models.add(model);
        notifyDataSetChanged();
    }

    public void insertModel(T model, int location) {
        this.models.add(location, model);
        notifyDataSetChanged();
    }

    /**
     * Remove then add at the same index keeps the size; location must be below the current size.
     */
    public void replaceModel(T model, int location) {
        this.models.remove(location);
        this.models.add(location, model);
        notifyDataSetChanged();
    }

    /**
     * int overload of List.remove, so this removes by index, not by value.
     */
    public void removeModel(int location) {
        this.models.remove(location);
        notifyDataSetChanged();
    }

    public void clearModels() {
        this.models.clear();
        notifyDataSetChanged();
    }

    public class ItemHolder extends RecyclerView.ViewHolder {

        public ItemHolder(View itemView) {
            super(itemView);

        }
    }

}
