/*
 * Builds multi-label model metadata in three ways: from a trained MultiLabelModel of two per-label
 * Lin models, from two label attributes plus one prediction model's metadata, and with no label
 * models. For each it checks that labels keep the order y1, y2, that apply leaves its input
 * unchanged and adds one prediction attribute per label, and that the description matches. The
 * clone case also requires that changing a clone's label map leaves the original working as
 * before.
 */
package com.solrevex.extension.timeseries.metadata;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.solrevex.example.Attribute;
import com.solrevex.example.Attributes;
import com.solrevex.example.ExampleSet;
import com.solrevex.extension.timeseries.operator.multi_label_model.MultiLabelModel;
import com.solrevex.operator.learner.PredictionModel;
import com.solrevex.operator.ports.InputPort;
import com.solrevex.operator.ports.metadata.AttributeMetaData;
import com.solrevex.operator.ports.metadata.ExampleSetMetaData;
import com.solrevex.operator.ports.metadata.PredictionModelMetaData;
import com.solrevex.tools.Ontology;
import java.util.Arrays;
import java.util.LinkedHashMap;
import org.junit.Test;

public class MultiLabelModelMetaDataTest {

	/**
	 * Expected description: a header with the label count, then one line per label model in map
	 * order.
	 */
	private static final String DESCRIPTION = "Model of class MultiLabelModel; trained for 2 label attributes:"
			+ "\nModel of class Lin predicting y1\nModel of class Lin predicting y2";

	private static final String INPUT = "x y1=label y2=label";

	/**
	 * Minimal prediction model whose training header holds x and the given label attribute.
	 */
	static class Lin extends PredictionModel {
		Lin(String label) {
			super(header(label));
		}
	}

	/**
	 * A one-row header (x = 1, label = 2) in which the named attribute gets the label role.
	 */
	private static ExampleSet header(String label) {
		Attributes attributes = new Attributes(new Attribute("x", Ontology.REAL), new Attribute(label, Ontology.REAL));
		attributes.setLabel(label);
		return new ExampleSet(attributes, new double[] { 1, 2 });
	}

	private static ExampleSetMetaData emd() {
		ExampleSetMetaData emd = new ExampleSetMetaData();
		emd.addAttribute(new AttributeMetaData("x", Ontology.REAL));
		emd.addAttribute(new AttributeMetaData("y1", Ontology.REAL, AttributeMetaData.LABEL));
		emd.addAttribute(new AttributeMetaData("y2", Ontology.REAL, AttributeMetaData.LABEL));
		return emd;
	}

	/** The attribute names in order with their roles, e.g. "x y1=label". */
	private static String names(ExampleSetMetaData emd) {
		// Each name is preceded by a space and substring(1) drops the first one, so two attributes
		// print as "x y1=label".
		StringBuilder b = new StringBuilder();
		for (AttributeMetaData amd : emd.getAllAttributes()) {
			b.append(' ').append(amd.getName()).append(amd.getRole() == null ? "" : "=" + amd.getRole());
		}
		return b.substring(1);
	}

	/**
	 * A LinkedHashMap keeps insertion order, which both the key order assertion and the
	 * description rely on.
	 */
	private static MultiLabelModelMetaData fromModel() {
		LinkedHashMap<String, PredictionModel> models = new LinkedHashMap<>();
		models.put("y1", new Lin("y1"));
		models.put("y2", new Lin("y2"));
		return new MultiLabelModelMetaData(new MultiLabelModel(models), false);
	}

	private static void assertAppliesAndDescribes(MultiLabelModelMetaData md) {
		// The keys are compared as a list, so their order is checked and not just their presence.
		assertEquals(Arrays.asList("y1", "y2"), Arrays.asList(md.labelModelMap.keySet().toArray()));
		for (PredictionModelMetaData pmmd : md.labelModelMap.values()) {
			assertSame(Lin.class, pmmd.getObjectClass());
		}
		ExampleSetMetaData in = emd();
		ExampleSetMetaData out = md.apply(in, new InputPort());
		// The input is checked again after apply, to show that apply returns new metadata rather
		// than changing what it was given.
		assertEquals(INPUT, names(in));
		// each prediction kept under a role of its own (MultiLabelHelper), so the next label's model leaves it
		assertEquals(INPUT + " prediction(y1)=prediction_y1 prediction(y2)=prediction_y2", names(out));
		assertEquals(DESCRIPTION, md.getDescription());
	}

	@Test
	public void builtFromMultiLabelModel() {
		assertAppliesAndDescribes(fromModel());
	}

	@Test
	public void builtFromLabelAttributesAndOnePredictionModel() {
		ExampleSetMetaData emd = emd();
		PredictionModelMetaData pmmd = new PredictionModelMetaData(Lin.class, new ExampleSetMetaData(header("y1")));
		// Only y1's model metadata is supplied, yet both labels must end up with a Lin model, as
		// in the trained-model case.
		assertAppliesAndDescribes(new MultiLabelModelMetaData(
				Arrays.asList(emd.getAttributeByName("y1"), emd.getAttributeByName("y2")), emd, pmmd));
		assertEquals(INPUT, names(emd));
	}

	@Test
	public void withoutLabelModelsAndClone() {
		// With only example set metadata there are no label models, so apply adds nothing and the
		// description is the bare class line.
		MultiLabelModelMetaData plain = new MultiLabelModelMetaData(emd());
		assertEquals("Model of class MultiLabelModel", plain.getDescription());
		assertEquals(INPUT, names(plain.apply(emd(), new InputPort())));

		MultiLabelModelMetaData original = fromModel();
		MultiLabelModelMetaData clone = (MultiLabelModelMetaData) original.clone();
		assertEquals(DESCRIPTION, clone.getDescription());
		// After y1 is removed from the clone, the original must still describe and apply both
		// labels, so the clone needs its own map.
		clone.labelModelMap.remove("y1");
		assertAppliesAndDescribes(original);
	}
}
