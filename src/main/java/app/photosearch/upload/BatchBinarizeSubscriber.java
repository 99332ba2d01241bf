package app.photosearch.upload;

import com.bumptech.glide.c_2;

import com.callalio.hzhomework.photosearch.activity.printer.PrinterManager;

import java.util.List;

class BatchBinarizeSubscriber implements c.a.n<List<String>> {

    final ImageListRequest owner;

    final List images;

    BatchBinarizeSubscriber(ImageListRequest owner, List images) {
        this.owner = owner;
        this.images = images;
    }

    @Override
    public void a(c.a.b.b_2 disposable) {
    }

    @Override
    public void a(List<String> item) {
        c_2.b(owner.activity.getApplicationContext())
                .b()
                .a((String) images.get(0))
                .a(new ImageBinarizeTarget(this));
    }

    @Override
    public void a(Throwable e) {
        PrinterManager.endPage();
        if (owner.callback != null) {
            owner.callback.onError(e.getMessage());
        }
    }

    @Override
    public void c() {
    }
}
