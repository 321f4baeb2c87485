/*
 * Decodes a binary lyric blob into a LyricDocument. It reads, in a fixed order, a sentence count,
 * then each sentence's times and pitch array (readLines), then a max value. After that come a
 * shared sample table that is sliced per sentence (assignSamples), one ignored int, and finally
 * each sentence's text and word timing (readWords). readLines must run first, because the other
 * two readers index into the sentence list it fills. Every count taken from the stream goes
 * through checkCount before it sizes an array or a loop.
 */
package cn.zenrevik.show.mod.lyric;

import cn.zenrevik.show.base.utils.FileIoUtils;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class BinaryLyricParser
  implements LyricDecoder
{
  private final String encoding;
  
  public BinaryLyricParser()
  {
    encoding = "";
  }
  
  // A count read from the data can never exceed the bytes still left to read
  private static int checkCount(InputStream stream, int count)
    throws IOException
  {
    // Negative counts are rejected too. Because the stream is a ByteArrayInputStream, available()
    // is the exact number of unread bytes, so a bad count fails here instead of allocating a huge
    // array.
    if ((count < 0) || (count > stream.available())) {
      throw new IOException("invalid lyric data count: " + count);
    }
    return count;
  }
  
  // Slices the shared sample table into each sentence, one sample per 100 ms
  private void assignSamples(InputStream stream, int sentenceCount, List<LyricSentence> sentences)
    throws IOException
  {
    int sampleCount = checkCount(stream, FileIoUtils.readInt(stream));
    double[] samples = new double[sampleCount];
    int i = 0;
    while (i < sampleCount)
    {
      samples[i] = FileIoUtils.readDouble(stream);
      i += 1;
    }
    i = 0;
    while (i < sentenceCount)
    {
      // Times in milliseconds become sample indices by integer division by 100. For example, start
      // 2350 and duration 1200 give start index 23 and length 12, which covers samples 23 through
      // 34.
      int length = sentences.get(i).getDuration() / 100;
      int start = (int)(sentences.get(i).getStartTime() / 100L);
      if ((length < 0) || (start < 0)) {
        throw new IOException("invalid lyric sentence range");
      }
      double[] slice = new double[length];
      int k = 0;
      int j = start;
      // If the table ends early, the rest of the slice stays 0.0. With sampleCount 30 and range
      // 23..34, seven values are copied and five zeros remain.
      while ((j < start + length) && (j < sampleCount))
      {
        slice[k] = samples[j];
        k += 1;
        j += 1;
      }
      sentences.get(i).setSamples(slice);
      i += 1;
    }
  }
  
  private void readLines(InputStream stream, int sentenceCount, List<LyricSentence> sentences)
    throws IOException
  {
    int i = 0;
    while (i < sentenceCount)
    {
      LyricSentence sentence = new LyricSentence();
      sentence.setIndex(i);
      // Sentence times are stored as start and end in raw units, unlike word times, which are
      // scaled by 100. Duration is end minus start, so end 5000 and start 3200 give 1800.
      long start = FileIoUtils.readInt(stream);
      sentence.setStartTime(Long.valueOf(start));
      sentence.setDuration((int)(FileIoUtils.readInt(stream) - start));
      int pitchCount = checkCount(stream, FileIoUtils.readInt(stream));
      double[] pitches = new double[pitchCount];
      int j = 0;
      while (j < pitchCount)
      {
        pitches[j] = FileIoUtils.readDouble(stream);
        j += 1;
      }
      sentence.setPitches(pitches);
      sentences.add(sentence);
      i += 1;
    }
  }
  
  private void readWords(InputStream stream, int sentenceCount, List<LyricSentence> sentences)
    throws IOException
  {
    int i = 0;
    while (i < sentenceCount)
    {
      // Each sentence block holds a word count, the byte length and bytes of the whole sentence
      // text, and then four ints per word: byte length, start, end and pitch.
      int wordCount = checkCount(stream, FileIoUtils.readInt(stream));
      byte[] textBytes = FileIoUtils.readBytes(stream, checkCount(stream, FileIoUtils.readInt(stream)));
      String text = new String(textBytes, "");
      sentences.get(i).setText(text);
      List<LyricWord> words = new ArrayList<>(wordCount);
      sentences.get(i).setWords(words);
      int wordIndex = 0;
      int byteOffset = 0;
      int charOffset = 0;
      while (wordIndex < wordCount)
      {
        LyricWord word = new LyricWord();
        int byteLength = FileIoUtils.readInt(stream);
        // Words must tile the text bytes in order. byteOffset advances by each length, so this
        // check stops a word from reaching past the end of the text.
        if ((byteLength < 0) || (byteLength > textBytes.length - byteOffset)) {
          throw new IOException("invalid lyric word length: " + byteLength);
        }
        // Word times are stored in units of 100 ms. Start 12 and end 15 give a start of 1200 ms
        // and a duration of 300 ms.
        long start = FileIoUtils.readInt(stream) * 100;
        byte[] wordBytes = new byte[byteLength];
        word.setStartTime(Long.valueOf(start));
        word.setDuration((int)(FileIoUtils.readInt(stream) * 100 - start));
        word.setPitch(FileIoUtils.readInt(stream));
        int source = byteOffset;
        int target = 0;
        while (source < byteOffset + byteLength)
        {
          wordBytes[target] = textBytes[source];
          target += 1;
          source += 1;
        }
        String wordText = new String(wordBytes, "");
        word.setText(wordText);
        // The index is a character offset into the sentence text, not a byte offset. A 6-byte word
        // that decodes to 2 chars moves charOffset forward by 2.
        word.setIndex(charOffset);
        charOffset += wordText.length();
        words.add(word);
        wordIndex += 1;
        byteOffset += byteLength;
      }
      i += 1;
    }
  }
  
  @Override
  public LyricDecoder.LyricInfo parseInfo(byte[] data)
  {
    return null;
  }
  
  @Override
  public LyricDocument parseLyric(LyricDecoder.LyricInfo info, byte[] data)
    throws IOException
  {
    if (data == null) {
      return null;
    }
    ByteArrayInputStream stream = new ByteArrayInputStream(data);
    LyricDocument document = new LyricDocument();
    // Format 2 tags documents from this decoder. KrcParser sets 1 and LrcParser sets 0.
    document.setFormat(2);
    int count = checkCount(stream, FileIoUtils.readInt(stream));
    ArrayList<LyricSentence> sentences = new ArrayList<>(count);
    document.setSentences(sentences);
    readLines(stream, count, sentences);
    document.setMaxValue(FileIoUtils.readDouble(stream));
    assignSamples(stream, count, sentences);
    // skipped value
    FileIoUtils.readInt(stream);
    readWords(stream, count, sentences);
    stream.close();
    return document;
  }
}
