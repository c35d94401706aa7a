// Stand-in for TakePhoto's TakePhotoOptions: whether the library's own gallery is used (here the system one always is).
package com.jph.takephoto.model;

public class TakePhotoOptions {
    private boolean withOwnGallery;

    public static class Builder {
        private final TakePhotoOptions options = new TakePhotoOptions();

        public Builder setWithOwnGallery(boolean withOwnGallery) {
            options.withOwnGallery = withOwnGallery;
            return this;
        }

        public TakePhotoOptions create() {
            return options;
        }
    }
}
