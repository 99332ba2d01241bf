/*
 * A clickable text span for AgreementDialog. A tap opens WebAty with agreementUrl in the "URL"
 * extra; the intent is built with the host's context and started from the host fragment.
 */
package com.callalio.hzhomework.teachers.dialog;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.callalio.hzhomework.teachers.constant.ServerUrls;
import com.callalio.hzhomework.teachers.view.WebAty;
import com.callalio.hzhomework.teachers.viewhelper.LinkSpan;

class FirstWebLinkClickHandler extends LinkSpan {
    final AgreementDialog host;

    FirstWebLinkClickHandler(AgreementDialog host, Context context) {
        super(context);
        this.host = host;
    }

    @Override
    public void onClick(View widget) {
        Intent intent = new Intent(host.context, WebAty.class);
        intent.putExtra("URL", ServerUrls.ApiUrls.agreementUrl);
        // Started through the host fragment, not the context given to LinkSpan.
        host.startActivity(intent);
    }
}
