// Stand-in for the maker's common library, which no registry serves: the privacy policy screen (title row,
// back button and the document's name; its text can't be had).
package com.zenvivel.dtcommon.privacy;

public class PrivacyPolicyActivity extends AgreementActivity {

    @Override
    protected String getDocumentName() {
        return "隐私政策";
    }
}
