/*
 * Stand-in for the Baidu content-feed request parameters (content feed SDK, not served).
 */
package com.baidu.mobads.sdk.api;

public class CPUWebAdRequestParam {
    final CpuLpFontSize fontSize;
    final boolean darkMode;
    final String customUserId;

    private CPUWebAdRequestParam(Builder builder) {
        this.fontSize = builder.fontSize;
        this.darkMode = builder.darkMode;
        this.customUserId = builder.customUserId;
    }

    public static class Builder {
        private CpuLpFontSize fontSize = CpuLpFontSize.REGULAR;
        private boolean darkMode;
        private String customUserId;

        public Builder setLpFontSize(CpuLpFontSize fontSize) {
            this.fontSize = fontSize;
            return this;
        }

        public Builder setLpDarkMode(boolean darkMode) {
            this.darkMode = darkMode;
            return this;
        }

        public Builder setCustomUserId(String customUserId) {
            this.customUserId = customUserId;
            return this;
        }

        public CPUWebAdRequestParam build() {
            return new CPUWebAdRequestParam(this);
        }
    }
}
