/*
 * Supplies values on demand for five different dialogs; the type given at construction decides
 * what target is and what invoke returns. Type 0 turns a fixed pair of string resource ids into a
 * list of strings. Types 1 to 3 inflate a layout and build its view binding, and any other type
 * returns a copy of an upload dialog's original game. The binding branches share one pattern:
 * record the id about to be looked up, throw a NullPointerException naming that id if the child is
 * missing, and otherwise wrap the found views. Every branch casts target, so the type and target
 * passed together must agree.
 */
package com.zenverex.emulator64.dialogs;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.blankj.utilcode.util.GsonUtils;
import com.valranex.common.entities.UpGame;
import com.google.android.flexbox.FlexboxLayout;
import com.zenverex.emulator64.databinding.DialogOpenVipBinding;
import com.zenverex.emulator64.databinding.DialogSearchResultBinding;
import com.zenverex.emulator64.databinding.DialogShareGameBinding;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;

public final class DialogLazyProvider implements Function0 {
    public final int type;
    public final Object target;

    public DialogLazyProvider(int i, Object obj) {
        this.type = i;
        this.target = obj;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        String resourceName;
        int i = this.type;
        Object obj = this.target;
        switch (i) {
            case 0:
                // The two ids are resolved in list order, so the returned list has two strings in
                // that same order.
                Iterable iterable = CollectionsKt.listOf(new Integer[]{2131952723, 2131953021});
                // collectionSizeOrDefault reads the list's size, here 2, to presize the ArrayList;
                // the 10 is used only for iterables whose size is unknown.
                Collection arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(iterable, 10));
                Iterator it = iterable.iterator();
                while (it.hasNext()) {
                    // Each id is turned into text by calling getString on the batch import dialog.
                    arrayList.add(((BatchImportLocalGameDialog) obj).getString(((Number) it.next()).intValue()));
                }
                return (List) arrayList;
            case 1:
                View vipView = LayoutInflater.from(((DialogOpenVip) obj).context).inflate(2131558521, (ViewGroup) null, false);
                // The recorded id advances before each lookup, so a failure message names the
                // child that was not found.
                int vipMissingId = 2131361965;
                AppCompatButton appCompatButton = (AppCompatButton) ViewBindings.findChildViewById(vipView, 2131361965);
                if (appCompatButton != null) {
                    vipMissingId = 2131361968;
                    AppCompatButton appCompatButton2 = (AppCompatButton) ViewBindings.findChildViewById(vipView, 2131361968);
                    if (appCompatButton2 != null) {
                        vipMissingId = 2131362348;
                        // Four of the six looked-up children are only checked for presence; the
                        // binding keeps just the root and the two buttons.
                        if (((LinearLayout) ViewBindings.findChildViewById(vipView, 2131362348)) != null) {
                            vipMissingId = 2131362377;
                            if (((LinearLayout) ViewBindings.findChildViewById(vipView, 2131362377)) != null) {
                                vipMissingId = 2131362933;
                                if (((TextView) ViewBindings.findChildViewById(vipView, 2131362933)) != null) {
                                    vipMissingId = 2131363050;
                                    if (((TextView) ViewBindings.findChildViewById(vipView, 2131363050)) != null) {
                                        return new DialogOpenVipBinding((ConstraintLayout) vipView, appCompatButton, appCompatButton2);
                                    }
                                }
                            }
                        }
                    }
                }
                // Reached when any lookup returned null; resourceName is shared by all three
                // binding branches to build the message.
                resourceName = vipView.getResources().getResourceName(vipMissingId);
                throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
            case 2:
                View searchView = LayoutInflater.from(((SearchResultDialog) obj).context).inflate(2131558525, (ViewGroup) null, false);
                int searchMissingId = 2131361947;
                // This first child must exist but is not passed on to the binding.
                if (((LinearLayout) ViewBindings.findChildViewById(searchView, 2131361947)) != null) {
                    searchMissingId = 2131361976;
                    TextView textView = (TextView) ViewBindings.findChildViewById(searchView, 2131361976);
                    if (textView != null) {
                        searchMissingId = 2131361993;
                        TextView textView2 = (TextView) ViewBindings.findChildViewById(searchView, 2131361993);
                        if (textView2 != null) {
                            searchMissingId = 2131362010;
                            TextView textView3 = (TextView) ViewBindings.findChildViewById(searchView, 2131362010);
                            if (textView3 != null) {
                                searchMissingId = 2131362356;
                                if (((FlexboxLayout) ViewBindings.findChildViewById(searchView, 2131362356)) != null) {
                                    searchMissingId = 2131362690;
                                    RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(searchView, 2131362690);
                                    if (recyclerView != null) {
                                        searchMissingId = 2131362938;
                                        TextView textView4 = (TextView) ViewBindings.findChildViewById(searchView, 2131362938);
                                        if (textView4 != null) {
                                            searchMissingId = 2131362958;
                                            TextView textView5 = (TextView) ViewBindings.findChildViewById(searchView, 2131362958);
                                            if (textView5 != null) {
                                                searchMissingId = 2131363055;
                                                TextView textView6 = (TextView) ViewBindings.findChildViewById(searchView, 2131363055);
                                                if (textView6 != null) {
                                                    // Of the nine lookups, the LinearLayout and the
                                                    // FlexboxLayout are only presence checks; the
                                                    // binding receives the root, six text views and the
                                                    // RecyclerView.
                                                    return new DialogSearchResultBinding((ConstraintLayout) searchView, textView, textView2, textView3, recyclerView, textView4, textView5, textView6);
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                resourceName = searchView.getResources().getResourceName(searchMissingId);
                throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
            case 3:
                int shareStable = ShareGameDialog.$stable;
                // This branch takes the Activity itself as target and inflates from it, whereas
                // branches 1 and 2 read a context field from their dialog.
                View shareView = LayoutInflater.from((Activity) obj).inflate(2131558526, (ViewGroup) null, false);
                int shareMissingId = 2131362318;
                ImageView imageView = (ImageView) ViewBindings.findChildViewById(shareView, 2131362318);
                if (imageView != null) {
                    shareMissingId = 2131362914;
                    TextView textView7 = (TextView) ViewBindings.findChildViewById(shareView, 2131362914);
                    if (textView7 != null) {
                        shareMissingId = 2131363050;
                        TextView textView8 = (TextView) ViewBindings.findChildViewById(shareView, 2131363050);
                        if (textView8 != null) {
                            // The share binding's root is cast to LinearLayout and holds the image
                            // view and two text views.
                            return new DialogShareGameBinding((LinearLayout) shareView, imageView, textView7, textView8);
                        }
                    }
                }
                resourceName = shareView.getResources().getResourceName(shareMissingId);
                throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
            default:
                // Deep copy of the original game through a JSON round trip
                UpGame upGame = (UpGame) GsonUtils.fromJson(GsonUtils.toJson(((UploadGameDialog) obj).originalGame), UpGame.class);
                // A null parse result is replaced by a new UpGame, so this branch never returns
                // null.
                return upGame == null ? new UpGame() : upGame;
        }
    }
}
