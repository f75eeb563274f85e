package com.calnobex.commons.application.modules.export.data.fields;

import com.calnobex.commons.application.modules.export.data.ExportTemplatesList;
import com.calnobex.commons.data.field.ModifiableField;

/** Stand-in for the maker's framework: the field of the parameters that holds the export templates. */
public class ExportTemplatesListField<R> extends ModifiableField<R, ExportTemplatesList> {
	public ExportTemplatesListField(Class<R> ownerClass) {
		super("exportTemplatesList", ownerClass, ExportTemplatesList.class);
	}
}
