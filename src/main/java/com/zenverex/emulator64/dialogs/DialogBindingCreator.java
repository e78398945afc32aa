/*
 * Builds view bindings for three dialog layouts on demand; the type given at construction picks
 * the layout to inflate. Each branch inflates its layout with no parent, looks up every required
 * child view by id and wraps the found views in the matching binding class. The lookups run in a
 * fixed order, and each one first records the id it is about to check. When a lookup fails, the
 * thrown NullPointerException therefore names the first missing view. As a Function0, the class
 * can serve as a no-argument factory for a binding that is created when first needed.
 */
package com.zenverex.emulator64.dialogs;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.ruffian.library.widget.RConstraintLayout;
import com.ruffian.library.widget.RTextView;
import com.zenverex.emulator64.databinding.DialogEditText2Binding;
import com.zenverex.emulator64.databinding.DialogFilterGameTypeBinding;
import com.zenverex.emulator64.databinding.DialogRecommendAppBinding;

import kotlin.jvm.functions.Function0;

public final class DialogBindingCreator implements Function0 {
    public final int type;
    public final Context context;

    public DialogBindingCreator(Context context, int i) {
        this.type = i;
        this.context = context;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        int i = this.type;
        Context context = this.context;
        switch (i) {
            case 0:
                // Inflating with a null parent and attachToRoot false returns the layout's own
                // root view, which is later cast to the binding's root type.
                View editView = LayoutInflater.from(context).inflate(2131558511, (ViewGroup) null, false);
                // The recorded id is updated just before each lookup. If the first lookup fails,
                // the error names this id; if the second fails, it names the next one; and so on.
                int editMissingId = 2131361968;
                TextView textView = (TextView) ViewBindings.findChildViewById(editView, 2131361968);
                if (textView != null) {
                    editMissingId = 2131361972;
                    TextView textView2 = (TextView) ViewBindings.findChildViewById(editView, 2131361972);
                    if (textView2 != null) {
                        editMissingId = android.R.id.edit;
                        EditText editText = (EditText) ViewBindings.findChildViewById(editView, android.R.id.edit);
                        if (editText != null) {
                            editMissingId = android.R.id.message;
                            TextView textView3 = (TextView) ViewBindings.findChildViewById(editView, android.R.id.message);
                            if (textView3 != null) {
                                // All four children were found, so the binding gets the root cast
                                // to ScrollView, the two text views, the edit field and the
                                // message view.
                                return new DialogEditText2Binding((ScrollView) editView, textView, textView2, editText, textView3);
                            }
                        }
                    }
                }
                // Reached only when a lookup returned null; getResourceName turns the recorded
                // numeric id into its resource name for the message.
                throw new NullPointerException("Missing required view with ID: ".concat(editView.getResources().getResourceName(editMissingId)));
            case 1:
                int filterStable = FilterTypeAndLangDialog.$stable;
                View filterView = LayoutInflater.from(context).inflate(2131558515, (ViewGroup) null, false);
                int filterMissingId = 2131362690;
                RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(filterView, 2131362690);
                if (recyclerView != null) {
                    filterMissingId = 2131362951;
                    TextView textView4 = (TextView) ViewBindings.findChildViewById(filterView, 2131362951);
                    if (textView4 != null) {
                        filterMissingId = 2131363021;
                        RTextView rTextView = (RTextView) ViewBindings.findChildViewById(filterView, 2131363021);
                        if (rTextView != null) {
                            // The root is cast to RConstraintLayout, so the layout's top element
                            // must be of that type or the cast fails.
                            return new DialogFilterGameTypeBinding((RConstraintLayout) filterView, recyclerView, textView4, rTextView);
                        }
                    }
                }
                throw new NullPointerException("Missing required view with ID: ".concat(filterView.getResources().getResourceName(filterMissingId)));
            // Any type other than 0 and 1 lands here and builds the recommend binding.
            default:
                int recommendStable = RecommendGameDialog.$stable;
                View recommendView = LayoutInflater.from(context).inflate(2131558524, (ViewGroup) null, false);
                int recommendMissingId = 2131361970;
                TextView textView5 = (TextView) ViewBindings.findChildViewById(recommendView, 2131361970);
                if (textView5 != null) {
                    recommendMissingId = 2131361978;
                    TextView textView6 = (TextView) ViewBindings.findChildViewById(recommendView, 2131361978);
                    if (textView6 != null) {
                        recommendMissingId = 2131362308;
                        // This child is checked for presence but not stored in the binding, so a
                        // layout without it still fails here.
                        if (((TextView) ViewBindings.findChildViewById(recommendView, 2131362308)) != null) {
                            ConstraintLayout constraintLayout = (ConstraintLayout) recommendView;
                            recommendMissingId = 2131362690;
                            RecyclerView recyclerView2 = (RecyclerView) ViewBindings.findChildViewById(recommendView, 2131362690);
                            if (recyclerView2 != null) {
                                return new DialogRecommendAppBinding(constraintLayout, textView5, textView6, recyclerView2);
                            }
                        }
                    }
                }
                throw new NullPointerException("Missing required view with ID: ".concat(recommendView.getResources().getResourceName(recommendMissingId)));
        }
    }
}
