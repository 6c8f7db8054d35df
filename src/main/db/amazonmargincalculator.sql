-- The fee database that ships in src/main/assets/amazonmargincalculator.db, made from this file with
-- Debian's sqlite3 (see README). Fees are Amazon's UK and EU seller fees of about 2017, as best known:
-- referral fees and minimums (GBP on the UK, EUR elsewhere), FBA fulfilment fees for selling on
-- Amazon.co.uk (GBP) and on the other EU sites (EUR), and the FBA extra services (GBP).

CREATE TABLE marketplaces (_id INTEGER PRIMARY KEY, marketplace TEXT, currency TEXT);
INSERT INTO marketplaces (marketplace, currency) VALUES
  ('UK', 'GBP'), ('DE', 'EUR'), ('FR', 'EUR'), ('IT', 'EUR'), ('ES', 'EUR');

CREATE TABLE referral_fees_uk (_id INTEGER PRIMARY KEY, category TEXT, referral_fee_percent REAL, minimum_referral_fee REAL);
CREATE TABLE referral_fees_de (_id INTEGER PRIMARY KEY, category TEXT, referral_fee_percent REAL, minimum_referral_fee REAL);
CREATE TABLE referral_fees_fr (_id INTEGER PRIMARY KEY, category TEXT, referral_fee_percent REAL, minimum_referral_fee REAL);
CREATE TABLE referral_fees_it (_id INTEGER PRIMARY KEY, category TEXT, referral_fee_percent REAL, minimum_referral_fee REAL);
CREATE TABLE referral_fees_es (_id INTEGER PRIMARY KEY, category TEXT, referral_fee_percent REAL, minimum_referral_fee REAL);
INSERT INTO referral_fees_uk (category, referral_fee_percent, minimum_referral_fee) VALUES
  ('Amazon Device Accessories', 0.45, 0.40),
  ('Baby Products', 0.15, 0.40),
  ('Beauty', 0.15, 0.40),
  ('Books', 0.15, 0.00),
  ('Business, Industrial & Scientific Supplies', 0.15, 0.40),
  ('Car & Motorbike', 0.15, 0.40),
  ('Clothing', 0.15, 0.40),
  ('Computers', 0.07, 0.40),
  ('Consumer Electronics', 0.07, 0.40),
  ('DIY & Tools', 0.12, 0.40),
  ('Electronic Accessories', 0.12, 0.40),
  ('Grocery', 0.15, 0.00),
  ('Health & Personal Care', 0.15, 0.40),
  ('Home & Garden', 0.15, 0.40),
  ('Jewellery', 0.20, 1.25),
  ('Kitchen', 0.15, 0.40),
  ('Large Appliances', 0.07, 0.40),
  ('Luggage', 0.15, 0.40),
  ('Music', 0.15, 0.00),
  ('Musical Instruments & DJ', 0.12, 0.40),
  ('Office Products', 0.15, 0.40),
  ('Pet Supplies', 0.15, 0.40),
  ('Shoes & Accessories', 0.15, 0.40),
  ('Software & Video Games', 0.15, 0.00),
  ('Sports & Outdoors', 0.15, 0.40),
  ('Toys & Games', 0.15, 0.40),
  ('Tyres', 0.10, 0.40),
  ('Video & DVD', 0.15, 0.00),
  ('Video Game Consoles', 0.08, 0.00),
  ('Watches', 0.15, 0.40),
  ('Everything Else', 0.15, 0.40);
-- the EU sites: the same categories and percentages, minimums in EUR
INSERT INTO referral_fees_de (category, referral_fee_percent, minimum_referral_fee)
  SELECT category, referral_fee_percent, CASE minimum_referral_fee WHEN 0.40 THEN 0.50 WHEN 1.25 THEN 1.50 ELSE 0 END FROM referral_fees_uk;
INSERT INTO referral_fees_fr (category, referral_fee_percent, minimum_referral_fee)
  SELECT category, referral_fee_percent, CASE minimum_referral_fee WHEN 0.40 THEN 0.50 WHEN 1.25 THEN 1.50 ELSE 0 END FROM referral_fees_uk;
INSERT INTO referral_fees_it (category, referral_fee_percent, minimum_referral_fee)
  SELECT category, referral_fee_percent, CASE minimum_referral_fee WHEN 0.40 THEN 0.50 WHEN 1.25 THEN 1.50 ELSE 0 END FROM referral_fees_uk;
INSERT INTO referral_fees_es (category, referral_fee_percent, minimum_referral_fee)
  SELECT category, referral_fee_percent, CASE minimum_referral_fee WHEN 0.40 THEN 0.50 WHEN 1.25 THEN 1.50 ELSE 0 END FROM referral_fees_uk;

CREATE TABLE fba_fulfilment_fees_uk (_id INTEGER PRIMARY KEY, product_type TEXT, dimensions TEXT, outbound_shipping_weight TEXT, sell_on_amazon_uk REAL, sell_on_amazon_eu_sites REAL);
INSERT INTO fba_fulfilment_fees_uk (product_type, dimensions, outbound_shipping_weight, sell_on_amazon_uk, sell_on_amazon_eu_sites) VALUES
  ('Non-Media', '< 20 x 15 x 1 cm', '0 - 100 g', 1.07, 2.26),
  ('Non-Media', '< 33 x 23 x 2.5 cm', '0 - 100 g', 1.24, 2.48),
  ('Non-Media', '< 33 x 23 x 2.5 cm', '101 - 250 g', 1.35, 2.62),
  ('Non-Media', '< 33 x 23 x 2.5 cm', '251 - 500 g', 1.46, 2.79),
  ('Non-Media', '< 33 x 23 x 5 cm', '0 - 250 g', 1.62, 2.97),
  ('Non-Media', '< 33 x 23 x 5 cm', '251 - 500 g', 1.78, 3.15),
  ('Non-Media', '< 33 x 23 x 5 cm', '501 - 1000 g', 1.93, 3.39),
  ('Non-Media', '< 45 x 34 x 26 cm', '0 - 250 g', 1.97, 3.47),
  ('Non-Media', '< 45 x 34 x 26 cm', '251 - 500 g', 2.11, 3.66),
  ('Non-Media', '< 45 x 34 x 26 cm', '501 - 1000 g', 2.31, 3.92),
  ('Non-Media', '< 45 x 34 x 26 cm', '1001 - 1500 g', 2.43, 4.22),
  ('Non-Media', '< 45 x 34 x 26 cm', '1501 - 2000 g', 2.52, 4.41),
  ('Non-Media', '< 45 x 34 x 26 cm', '2001 - 3000 g', 3.84, 5.83),
  ('Non-Media', '< 45 x 34 x 26 cm', '3001 - 4000 g', 3.91, 6.36),
  ('Non-Media', '< 45 x 34 x 26 cm', '4001 - 5000 g', 3.99, 6.71),
  ('Non-Media', '< 45 x 34 x 26 cm', '5001 - 6000 g', 4.03, 6.94),
  ('Non-Media', '< 45 x 34 x 26 cm', '6001 - 7000 g', 4.07, 7.18),
  ('Non-Media', '< 45 x 34 x 26 cm', '7001 - 8000 g', 4.11, 7.45),
  ('Non-Media', '< 45 x 34 x 26 cm', '8001 - 9000 g', 4.15, 7.71),
  ('Non-Media', '< 45 x 34 x 26 cm', '9001 - 10000 g', 4.19, 7.97),
  ('Non-Media', '< 45 x 34 x 26 cm', '10001 - 11000 g', 4.22, 8.22),
  ('Non-Media', '< 45 x 34 x 26 cm', '11001 - 12000 g', 4.26, 8.47),
  ('Media', '< 20 x 15 x 1 cm', '0 - 100 g', 0.98, 2.09),
  ('Media', '< 33 x 23 x 2.5 cm', '0 - 100 g', 1.09, 2.31),
  ('Media', '< 33 x 23 x 2.5 cm', '101 - 250 g', 1.21, 2.45),
  ('Media', '< 33 x 23 x 2.5 cm', '251 - 500 g', 1.32, 2.62),
  ('Media', '< 33 x 23 x 5 cm', '0 - 250 g', 1.43, 2.80),
  ('Media', '< 33 x 23 x 5 cm', '251 - 500 g', 1.59, 2.98),
  ('Media', '< 33 x 23 x 5 cm', '501 - 1000 g', 1.74, 3.22),
  ('Media', '< 45 x 34 x 26 cm', '0 - 250 g', 1.78, 3.30),
  ('Media', '< 45 x 34 x 26 cm', '251 - 500 g', 1.92, 3.49),
  ('Media', '< 45 x 34 x 26 cm', '501 - 1000 g', 2.12, 3.75),
  ('Media', '< 45 x 34 x 26 cm', '1001 - 1500 g', 2.24, 4.05),
  ('Media', '< 45 x 34 x 26 cm', '1501 - 2000 g', 2.33, 4.24),
  ('Oversize', '< 61 x 46 x 46 cm', '0 - 1000 g', 3.60, 5.60),
  ('Oversize', '< 61 x 46 x 46 cm', '1001 - 1500 g', 3.80, 5.92),
  ('Oversize', '< 61 x 46 x 46 cm', '1501 - 2000 g', 3.92, 6.15),
  ('Oversize', '< 61 x 46 x 46 cm', '2001 - 3000 g', 4.05, 6.46),
  ('Oversize', '< 61 x 46 x 46 cm', '3001 - 4000 g', 4.11, 6.62),
  ('Oversize', '< 61 x 46 x 46 cm', '4001 - 5000 g', 4.18, 6.79),
  ('Oversize', '< 120 x 60 x 60 cm', '0 - 1000 g', 4.06, 6.10),
  ('Oversize', '< 120 x 60 x 60 cm', '1001 - 2000 g', 4.57, 6.83),
  ('Oversize', '< 120 x 60 x 60 cm', '2001 - 5000 g', 5.02, 7.58),
  ('Oversize', '< 120 x 60 x 60 cm', '5001 - 10000 g', 5.85, 8.95),
  ('Oversize', '< 120 x 60 x 60 cm', '10001 - 15000 g', 6.60, 10.25),
  ('Oversize', '< 120 x 60 x 60 cm', '15001 - 29760 g', 7.94, 12.40),
  ('Oversize', '> 120 x 60 x 60 cm', '0 - 5000 g', 7.88, 11.80),
  ('Oversize', '> 120 x 60 x 60 cm', '5001 - 10000 g', 8.93, 13.25),
  ('Oversize', '> 120 x 60 x 60 cm', '10001 - 15000 g', 9.57, 14.35),
  ('Oversize', '> 120 x 60 x 60 cm', '15001 - 20000 g', 10.06, 15.20),
  ('Oversize', '> 120 x 60 x 60 cm', '20001 - 25000 g', 10.44, 16.00),
  ('Oversize', '> 120 x 60 x 60 cm', '25001 - 31500 g', 10.82, 16.85);

CREATE TABLE fba_extra_services (_id INTEGER PRIMARY KEY, extra_service TEXT, cost_non_media_media REAL, cost_oversize REAL);
INSERT INTO fba_extra_services (extra_service, cost_non_media_media, cost_oversize) VALUES
  ('Removal', 0.25, 0.50),
  ('Bubblewrap', 0.50, 1.00),
  ('Disposal', 0.10, 0.20),
  ('Taping', 0.15, 0.30),
  ('Label Service', 0.15, 0.15),
  ('Bagging', 0.30, 0.60),
  ('Opaque Bagging', 0.30, 0.60);
