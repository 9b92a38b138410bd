// Stand-in: com.thefinestartist.finestwebview.FinestWebView (FinestWebView 1.2.x, not served): the Builder's look setters are kept but unused, and show(url) opens the page with an ACTION_VIEW intent.
package com.thefinestartist.finestwebview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class FinestWebView {

    public static class Builder {
        private final Context context;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder statusBarColorRes(int color) {
            return this;
        }

        public Builder titleDefault(String title) {
            return this;
        }

        public Builder webViewJavaScriptEnabled(boolean enabled) {
            return this;
        }

        public Builder toolbarScrollFlags(int flags) {
            return this;
        }

        public Builder dividerColorRes(int color) {
            return this;
        }

        public Builder gradientDivider(boolean gradient) {
            return this;
        }

        public Builder dividerHeight(int height) {
            return this;
        }

        public Builder toolbarColorRes(int color) {
            return this;
        }

        public Builder titleColor(int color) {
            return this;
        }

        public Builder iconDefaultColor(int color) {
            return this;
        }

        public Builder iconDisabledColor(int color) {
            return this;
        }

        public Builder iconPressedColor(int color) {
            return this;
        }

        public Builder progressBarHeight(int height) {
            return this;
        }

        public Builder progressBarColorRes(int color) {
            return this;
        }

        public Builder backPressToClose(boolean close) {
            return this;
        }

        public Builder setCustomAnimations(int openEnter, int openExit, int closeEnter, int closeExit) {
            return this;
        }

        public Builder menuDropShadowColorRes(int color) {
            return this;
        }

        public Builder menuDropShadowSizeRes(int size) {
            return this;
        }

        public Builder menuTextGravity(int gravity) {
            return this;
        }

        public Builder menuColor(int color) {
            return this;
        }

        public Builder showMenuFind(boolean show) {
            return this;
        }

        public Builder stringResFind(int stringRes) {
            return this;
        }

        public Builder showMenuOpenWith(boolean show) {
            return this;
        }

        public Builder stringResOpenWith(int stringRes) {
            return this;
        }

        public Builder showSwipeRefreshLayout(boolean show) {
            return this;
        }

        public Builder showMenuShareVia(boolean show) {
            return this;
        }

        public Builder stringResShareVia(int stringRes) {
            return this;
        }

        public Builder stringResCopyLink(int stringRes) {
            return this;
        }

        public Builder stringResRefresh(int stringRes) {
            return this;
        }

        public void show(String url) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            // The library's show starts its own in-app browser activity. Here any app that handles
            // the URL may open it, and startActivity throws ActivityNotFoundException if none
            // does.
            if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }
}
