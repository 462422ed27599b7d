// Stand-in for the maker's common library, which no registry serves: the ICP filing screen (title row, back
// button and the document's name; its text can't be had).
package com.zenvivel.dtcommon.privacy;

public class ICPActivity extends AgreementActivity {

    @Override
    protected String getDocumentName() {
        return "ICP备案信息";
    }
}
