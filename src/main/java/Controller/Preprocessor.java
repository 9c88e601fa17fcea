package Controller;

import Model.Model;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.HashMap;
import java.util.LinkedList;

/**
 * The Preprocessor class calls the {@link Parser} and the {@link SituationFactory}.
 * It maps image names to image files and lets the {@link SituationFactory} build
 * the {@link Model.Situation} objects containing scenes and corresponding
 * utterances, which can directly be used for the actual algorithm. 
 *
 */
public class Preprocessor {
	
	/**
	 * Default constructor. 
	 */
	public Preprocessor() {
		
	}
	
	/**
	 * Preprocesses a given data base by calling the {@link Parser}
	 * and {@link SituationFactory}.
	 * @param model The model in which the imageDB and utteranceFile parameters are stored.
	 * @throws FileNotFoundException is thrown if the utterance File cannot be found.
	 * @throws IOException is thrown if the utterance File cannot be read.
	 */
	public void preprocess(Model model) throws FileNotFoundException, IOException{
		Parser parser = new Parser();
		SituationFactory situationFactory = new SituationFactory();
		
		LinkedList<LinkedList<String>> parsedUtteranceWords 
			= parser.parse(model.getParameters().getUtteranceFile());
		// Reads the sentences separately. They are in the same order and number as the inner lists
		// of parse, so index i pairs them.
		LinkedList<String> utteranceSentences 
			= parser.removeClassification(model.getParameters().getUtteranceFile());
		
		HashMap<String, File> imageMap = preprocessImageDb(model.getParameters().getImageDB(), parser);
		situationFactory.createSituations(parsedUtteranceWords, utteranceSentences, model, imageMap);
	}
	
	/**
	 * Preprocesses a data base by parsing the names of images and sightly filtering
	 * the directory.
	 * @param directory The directory containing the data base.
	 * @param parser The parser used to split and stem the files.
	 * @return A {@link HashMap} containing the parsed File names together with the
	 * 			path of the file.
	 * @throws IOException
	 */
	private HashMap<String, File> preprocessImageDb(File directory, Parser parser) throws IOException {
		HashMap<String, File> imageMap = new HashMap<String, File>();
		// The image DB must be an existing, readable directory; otherwise listFiles returns null
		// and the loop fails.
		File[] imageFiles = directory.listFiles();
	
		for(int i = 0; i < imageFiles.length; i++){
			if(imageFiles[i] != null && imageFiles[i].exists()){
				// The key is the stemmed first token of the file name, so "Dogs.jpg" is keyed by
				// the stem of "dogs". Files sharing a key overwrite each other, and a name with no
				// letters makes getFirst throw.
				String parsedFileName = parser.stem(
						parser.splitStrToStrLst(imageFiles[i].getName()).getFirst());
				imageMap.put(parsedFileName, imageFiles[i]); 
			} 
		}
		return imageMap;
	}
}
