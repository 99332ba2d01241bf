/*
 * Handles the reply to the textbook request for a TeacBooksFragment. It empties the owner's books
 * list, parses the JSON, and then either switches the owner to its empty state or fills the list
 * and tells the adapter to redraw.
 */
package com.callalio.hzhomework.teachers.fragment;

import com.callalio.hzhomework.teachers.R;
import com.callalio.hzhomework.teachers.bean.GetTeacBooksResult;
import com.callalio.hzhomework.teachers.network.RequestCallback;
import com.callalio.hzhomework.teachers.tools.ErrorHandler;
import com.callalio.hzhomework.teachers.tools.JsonUtils;

import java.util.List;

/**
 * 获取教材
 */

class BooksCallback extends RequestCallback {
    final TeacBooksFragment owner;

    BooksCallback(TeacBooksFragment owner) { this.owner = owner; }

    @Override
    public void onSuccess(String string) {
        // The list is cleared before parsing, so a reply that fails to parse or has no data leaves
        // no books from the previous load.
        owner.books.clear();
        GetTeacBooksResult booksResult = JsonUtils.fromJson(string, GetTeacBooksResult.class);
        if (booksResult == null) {
            ErrorHandler.handleError(owner.context, string, owner.getString(R.string.xy_get_teacher_books_error));
            owner.showEmpty();
            return;
        }
        List<GetTeacBooksResult.DataBean> list = booksResult.getData();
        if (list == null || list.isEmpty()) {
            owner.showEmpty();
            return;
        }
        owner.books.addAll(list);
        owner.adapter.notifyDataSetChanged();
    }

    @Override
    public void onError(String error) {
        // A failed request only switches to the empty state and leaves the books list as it was.
        owner.showEmpty();
    }
}
